/*
 * Runs the page, the scanner and the WeChat screens under Robolectric, driven by system
 * properties, and prints each callback. openPage must come first, then a scanBarcode call that
 * starts the scanner, and only then scan, which builds the scanner from the intent that call
 * started. showCode forges a camera frame holding a generated code. openWeChatScreen resolves each
 * screen through the manifest, and AppTest uses the same helpers.
 */
package com.fenvetia.hxc

import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager.PERMISSION_DENIED
import android.hardware.Camera
import com.google.zxing.*
import io.dcloud.uts.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.*
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowCamera
import uts.sdk.modules.hdNativeBarcode.*

/** The app's start: the page scans -Dcode as -Dformat (-Ddeny refuses the camera); WeChat opens its screens. */
@RunWith(RobolectricTestRunner::class)
class AppExample {
	@Test
	fun start() {
		val page = openPage()
		scanBarcodeByJs(BarcodeScanOptionsJSONObject().apply {
			success = UTSCallback { println("success: ${(it as BarcodeScanResult).result} (${it.scanType})") }
			fail = UTSCallback { println("fail: ${(it as BarcodeScanFail).errCode} ${it.errMsg}") }
		})
		// Any value of -Ddeny, even an empty one, refuses the camera.
		val deny = System.getProperty("deny") != null
		scan(page, !deny) {
			// -Dformat must name a BarcodeFormat constant, or valueOf throws.
			if (!deny) showCode(System.getProperty("code", "HELLO 42"), BarcodeFormat.valueOf(System.getProperty("format", "QR_CODE")))
		}
		for (name in listOf("WXEntryActivity", "WXPayEntryActivity")) {
			val (exported, screen) = openWeChatScreen(name)
			println("$name resolved, exported $exported, closed ${screen.isFinishing}")
		}
	}
}

fun openPage(): Activity {
	// Without a registered camera, getNumberOfCameras is 0 and the scanner fails at once.
	ShadowCamera.addCameraInfo(0, Camera.CameraInfo())
	return Robolectric.buildActivity(UniPageActivity::class.java).setup().get()
}

fun scan(page: Activity, grant: Boolean = true, act: HdBarcodeScannerActivity.() -> Unit = {}) {
	if (grant) shadowOf(page.application).grantPermissions(android.Manifest.permission.CAMERA)
	// Fails if no scan was started for a result since the last call.
	val scanner = Robolectric.buildActivity(HdBarcodeScannerActivity::class.java, shadowOf(page).nextStartedActivityForResult.intent).setup().get()
	// The scanner asked for the permission because it was not granted; answer its request with a
	// refusal.
	if (!grant) scanner.onRequestPermissionsResult(shadowOf(scanner).lastRequestedPermission.requestCode, arrayOf(), intArrayOf(PERMISSION_DENIED))
	scanner.act()
	// Hands the scanner's result code and data to the page's onActivityResult.
	shadowOf(page).receiveResult(scanner.intent, shadowOf(scanner).resultCode, shadowOf(scanner).resultIntent)
}

/** Hands the camera one NV21 frame with the code in its middle. */
fun HdBarcodeScannerActivity.showCode(code: String, format: BarcodeFormat) {
	val size = camera!!.parameters.previewSize
	// The square code is half the preview height on a side, so a 640×480 preview gets 240×240.
	val matrix = MultiFormatWriter().encode(code, format, size.height / 2, size.height / 2)
	// NV21 holds width*height luminance bytes followed by half that many chroma bytes, for 460800
	// bytes at 640×480.
	val frame = ByteArray(size.width * size.height * 3 / 2) { i ->
		val x = i % size.width - (size.width - matrix.width) / 2
		val y = i / size.width - (size.height - matrix.height) / 2
		// Set modules are black (0) and all else is white (-1); chroma rows fall below the code
		// and come out white.
		if (x in 0 until matrix.width && y in 0 until matrix.height && matrix[x, y]) 0 else -1
	}
	// Calls the scanner's onPreviewFrame with this frame.
	shadowOf(camera).invokePreviewCallback(frame)
}

/** Opens a WeChat screen by name, as WeChat does. */
fun openWeChatScreen(name: String): Pair<Boolean, Activity> {
	// The manifest must declare this class, or resolveActivity gives null and !! throws.
	val intent = Intent().setClassName("com.fenvetia.hxc", "com.fenvetia.hxc.wxapi.$name")
	val info = RuntimeEnvironment.getApplication().packageManager.resolveActivity(intent, 0)!!.activityInfo
	return info.exported to Robolectric.buildActivity(Class.forName(info.name).asSubclass(Activity::class.java), intent).setup().get()
}
