/*
 * Creates the error object for this module: it stores the given code, sets uniErrorSubject as the
 * subject and takes the message that barcodeScanErrors maps to that code.
 */
package uts.sdk.modules.hdNativeBarcode

import io.dcloud.uniapp.UniError

/**
 * @see BarcodeScanFail
 */
class BarcodeScanFailImpl(errCode: Number):UniError(),BarcodeScanFail{
    override lateinit var errCode: Number

    init {
        this.errSubject = uniErrorSubject
        this.errCode = errCode
        // A code with no entry in barcodeScanErrors gets an empty message, not null.
        this.errMsg = barcodeScanErrors[errCode] ?: ""
    }
}
