/*
 * Runs one native barcode scan at a time. scanBarcode registers an activity-result listener and
 * posts StartScanRunnable on the UI thread. The listener turns the returned intent into a success
 * or an error code from barcodeScanErrors. clearListener resets the shared state so the next scan
 * can start.
 */
package uts.sdk.modules.hdNativeBarcode

import android.content.Intent

import io.dcloud.uts.Map
import io.dcloud.uts.UTSAndroid
import io.dcloud.uts._uA
import io.dcloud.uts.console

const val uniErrorSubject = "hd-native-barcode"

/**
 * Non-null means a scan is pending; later calls fail as busy.
 */
var activeOptions: BarcodeScanOptions? = null
var resultListener: ((Int, Int, Intent?) -> Unit)? = null

val barcodeScanErrors = Map<Number, String>(
	_uA(
		_uA(9081001, "scanBarcode:fail native scanner unavailable"),
		_uA(9081002, "scanBarcode:fail scanner busy"),
		_uA(9081003, "scanBarcode:fail cancel"),
		_uA(9081004, "scanBarcode:fail camera permission denied"),
		_uA(9081005, "scanBarcode:fail scanner initialization failed")
	)
)

const val SCAN_REQUEST_CODE = 0xBC19

/**
 * The busy check runs before the activity lookup, so a second call fails with 9081002 and leaves
 * the pending scan untouched.
 */
val scanBarcode: (BarcodeScanOptions) -> Unit = fun(options: BarcodeScanOptions) {
	if (activeOptions != null) {
		finishFail(options, 9081002)
		return
	}

	val activity = UTSAndroid.getUniActivity()
	if (activity == null) {
		finishFail(options, 9081001)
		return
	}

	try {
		val intent = HdBarcodeScannerActivity.createIntent(activity)
		activeOptions = options
		// Delivers the scanner activity's result to the pending options exactly once
		resultListener = resultListener@{ requestCode, resultCode, data ->
			if (requestCode == SCAN_REQUEST_CODE) {
				// Read before clearListener, because clearing sets activeOptions to null.
				val currentOptions = activeOptions
				clearListener()

				if (currentOptions == null) {
					return@resultListener
				}

				// With RESULT_OK but an empty result and no error extra, control falls through and
				// ends as 9081005.
				if (resultCode == android.app.Activity.RESULT_OK && data != null) {
					val result = data.getStringExtra("hd_scan_result") ?: ""
					val scanType = data.getStringExtra("hd_scan_format") ?: "barCode"
					if (result.isNotEmpty()) {
						val scanResult = BarcodeScanResult(result, scanType)
						currentOptions.success?.invoke(scanResult)
						currentOptions.complete?.invoke(scanResult)
						return@resultListener
					}
				}

				val errorMessage = data?.getStringExtra("hd_scan_error") ?: ""
				// Checked before the cancel test, so a denial is reported as 9081004 even when the
				// result code is RESULT_CANCELED.
				if (errorMessage == "permission denied") {
					finishFail(currentOptions, 9081004)
				} else if (resultCode == android.app.Activity.RESULT_CANCELED) {
					finishFail(currentOptions, 9081003)
				} else {
					finishFail(currentOptions, 9081005)
				}
			}
		}

		UTSAndroid.onAppActivityResult(resultListener!!)
		activity.runOnUiThread(StartScanRunnable(activity, intent))
	} catch (error: Exception) {
		console.log("hd-native-barcode start failed", error)
		// Resets the busy state so later calls are not rejected with 9081002.
		clearListener()
		finishFail(options, 9081005)
	}
}

/**
 * complete receives the same failure object as fail.
 */
fun finishFail(options: BarcodeScanOptions, code: Number) {
	val fail = BarcodeScanFailImpl(code)
	options.fail?.invoke(fail)
	options.complete?.invoke(fail)
}

fun clearListener() {
	if (resultListener != null) {
		UTSAndroid.offAppActivityResult(resultListener!!)
		resultListener = null
	}
	activeOptions = null
}

/**
 * Missing JSON callbacks are skipped through the safe calls.
 */
fun scanBarcodeByJs(options: BarcodeScanOptionsJSONObject) {
	scanBarcode(BarcodeScanOptions(
		success = { result ->
			options.success?.invoke(result)
		},
		fail = { error ->
			options.fail?.invoke(error)
		},
		complete = { result ->
			options.complete?.invoke(result)
		}
	))
}
