/*
 * Runs a camera screen that waits for the camera permission, asking for it if needed, then opens
 * camera 0 and starts its preview once the SurfaceView's surface exists. Each preview frame goes
 * to ZXing, and the first frame that decodes ends the screen with RESULT_OK and the text and a
 * format name. A refused permission ends it with RESULT_CANCELED, and a failure to open the camera
 * ends it with RESULT_FIRST_USER; both carry "hd_scan_error". StartScanRunnable starts the screen
 * for a result, and onDestroy frees the camera.
 */
package uts.sdk.modules.hdNativeBarcode

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.hardware.Camera
import android.os.Bundle
import android.view.SurfaceHolder
import android.view.SurfaceView
import com.google.zxing.*
import com.google.zxing.common.HybridBinarizer

/** Shows the camera's preview and returns the first code in it to the page. */
class HdBarcodeScannerActivity : Activity(), Camera.PreviewCallback, SurfaceHolder.Callback {
	var camera: Camera? = null
	/**
	 * Read lazily on the first frame, when camera is already set; frames are taken at this size.
	 */
	private val size by lazy { camera!!.parameters.previewSize }

	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)
		if (checkSelfPermission(Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
			openCamera()
		} else {
			requestPermissions(arrayOf(Manifest.permission.CAMERA), SCAN_REQUEST_CODE)
		}
	}

	override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
		// An empty grantResults, as from an interrupted request, counts as a refusal.
		if (grantResults.firstOrNull() == PackageManager.PERMISSION_GRANTED) {
			openCamera()
		} else {
			finishWith(RESULT_CANCELED, Intent().putExtra("hd_scan_error", "permission denied"))
		}
	}

	private fun openCamera() {
		try {
			// The IllegalStateException thrown here lands in the catch below, as do failures of
			// Camera.open.
			check(Camera.getNumberOfCameras() > 0) { "no camera" }
			camera = Camera.open(0).apply { setPreviewCallback(this@HdBarcodeScannerActivity) }
			setContentView(SurfaceView(this).apply { holder.addCallback(this@HdBarcodeScannerActivity) })
		} catch (error: Exception) {
			finishWith(RESULT_FIRST_USER, Intent().putExtra("hd_scan_error", error.toString()))
		}
	}

	override fun surfaceCreated(holder: SurfaceHolder) {
		// Does nothing if the camera failed to open.
		camera?.run { setPreviewDisplay(holder); startPreview() }
	}

	override fun surfaceChanged(holder: SurfaceHolder, format: Int, width: Int, height: Int) {}

	override fun surfaceDestroyed(holder: SurfaceHolder) {
		camera?.stopPreview()
	}

	override fun onPreviewFrame(data: ByteArray, camera: Camera) {
		// Only the first width*height bytes, the Y plane of an NV21 frame, are read as luminance.
		val source = PlanarYUVLuminanceSource(data, size.width, size.height, 0, 0, size.width, size.height, false)
		val result = try {
			MultiFormatReader().decode(BinaryBitmap(HybridBinarizer(source)))
		} catch (notFound: ReaderException) {
			return
		}
		// Stops later frames so the result is set only once.
		camera.setPreviewCallback(null)
		// Any other format, such as EAN_13, is reported as "barCode".
		val scanType = when (result.barcodeFormat) {
			BarcodeFormat.QR_CODE -> "qrCode"
			BarcodeFormat.DATA_MATRIX -> "datamatrix"
			BarcodeFormat.PDF_417 -> "pdf417"
			else -> "barCode"
		}
		finishWith(RESULT_OK, Intent().putExtra("hd_scan_result", result.text).putExtra("hd_scan_format", scanType))
	}

	private fun finishWith(resultCode: Int, data: Intent) {
		setResult(resultCode, data)
		finish()
	}

	override fun onDestroy() {
		// camera is still null here if opening failed.
		camera?.release()
		super.onDestroy()
	}

	companion object {
		fun createIntent(activity: Activity) = Intent(activity, HdBarcodeScannerActivity::class.java)
	}
}

class StartScanRunnable(private val activity: Activity, private val intent: Intent) : Runnable {
	/**
	 * Uses the same SCAN_REQUEST_CODE as the permission request; the result returns to the given
	 * activity's onActivityResult.
	 */
	override fun run() = activity.startActivityForResult(intent, SCAN_REQUEST_CODE)
}
