package uts.sdk.modules.hdNativeBarcode

import io.dcloud.uniapp.IUniError

/**
 * 报错信息
 */
interface BarcodeScanFail:IUniError{
    /**
     * @see barcodeScanErrors
     */
    override var errCode: Number
}
