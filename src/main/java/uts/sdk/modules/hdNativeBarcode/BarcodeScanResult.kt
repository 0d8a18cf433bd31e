/*
 * Carries the outcome of a successful scan as two strings, the result and the scan type.
 */
package uts.sdk.modules.hdNativeBarcode

import io.dcloud.uts.JsonNotNull
import io.dcloud.uts.UTSObject

/**
 * 成功的参数信息
 */
open class BarcodeScanResult:UTSObject{
    @field:JsonNotNull
    var result: String
    @field:JsonNotNull
    var scanType: String

    //有参数的方式构造函数 ，此构造函数支持命名参数赋值
    constructor(result: String,scanType:String) {
        this.result = result
        this.scanType = scanType
    }
}
