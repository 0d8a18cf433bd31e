/*
 * Holds the same three scan-option callbacks as a JSON object, each typed as UTSCallback and null
 * until set.
 */
package uts.sdk.modules.hdNativeBarcode

import io.dcloud.uts.UTSCallback
import io.dcloud.uts.UTSJSONObject

open class BarcodeScanOptionsJSONObject : UTSJSONObject() {
    var success: UTSCallback? = null
    var fail: UTSCallback? = null
    var complete: UTSCallback? = null
}
