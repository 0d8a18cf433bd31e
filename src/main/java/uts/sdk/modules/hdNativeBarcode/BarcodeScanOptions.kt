/*
 * Holds the three optional callbacks of a scan request: success receives a BarcodeScanResult, fail
 * receives a BarcodeScanFail and complete receives any value. They can be set after the
 * no-argument constructor or passed by name to the second constructor.
 */
package uts.sdk.modules.hdNativeBarcode

import io.dcloud.uts.UTSObject

/**
 *  hdNativeBarcode 扫码参数
 *
 */
open class BarcodeScanOptions:UTSObject{
    /**
     * 成功时
     */
    var success: ((success: BarcodeScanResult) -> Unit)?= null
    /**
     * 出错时
     */
    var fail: ((fail:BarcodeScanFail)-> Unit)?= null
    /**
     * Its parameter is typed Any, so a result or an error can be passed to it.
     */
    var complete: ((result: Any)-> Unit)?= null
    //无参数的方式构造函数
    constructor()
    //有参数的方式构造函数 ，此构造函数支持命名参数赋值
    constructor(success: ((success: BarcodeScanResult) -> Unit)? = null,fail: ((fail:BarcodeScanFail)-> Unit)? = null,complete: ((result: Any)-> Unit)? = null
    ) {
        // Any argument left out keeps its callback null.
        this.success = success
        this.fail = fail
        this.complete = complete
    }
}
