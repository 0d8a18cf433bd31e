/*
 * Checks that each scan outcome reaches the callbacks in order. Every callback appends a string to
 * calls, and each test compares that list.
 */
package com.fenvetia.hxc

import android.app.Activity
import android.content.Intent
import com.google.zxing.BarcodeFormat
import io.dcloud.uts.*
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.*
import org.robolectric.shadows.ShadowCamera
import uts.sdk.modules.hdNativeBarcode.*

@RunWith(RobolectricTestRunner::class)
class AppTest {
	// JUnit makes a new instance for each test, so each test starts with an empty list.
	private val calls = mutableListOf<String>()

	// tag marks the fail and complete entries of one call apart from the others.
	private fun options(tag: String = "") = BarcodeScanOptions(
		success = { calls += "${it.result} ${it.scanType}" },
		fail = { calls += "$tag${it.errCode} ${it.errSubject} ${it.errMsg}" },
		complete = { calls += "${tag}complete" },
	)

	@Test
	fun scanBarcodeReachesSuccessThenComplete() {
		val page = openPage()
		scanBarcode(options())
		scan(page) { showCode("HELLO 42", BarcodeFormat.QR_CODE) }
		assertEquals(listOf("HELLO 42 qrCode", "complete"), calls)
	}

	@Test
	fun scanBarcodeByJsReachesItsCallbacks() {
		val page = openPage()
		scanBarcodeByJs(BarcodeScanOptionsJSONObject().apply {
			success = UTSCallback { calls += (it as BarcodeScanResult).scanType }
			complete = UTSCallback { calls += (it as BarcodeScanResult).result }
		})
		scan(page) { showCode("4006381333931", BarcodeFormat.EAN_13) }
		assertEquals(listOf("barCode", "4006381333931"), calls)
	}

	@Test
	fun failuresCarryTheirCodeSubjectAndMessage() {
		// The destroyed page makes getUniActivity return null, so the scan is unavailable.
		Robolectric.buildActivity(UniPageActivity::class.java).setup().destroy()
		scanBarcode(options())
		val page = openPage()
		scanBarcode(options())
		// Started while the previous scan is still open, so it fails as busy at once.
		scanBarcode(options("busy "))
		scan(page, false)
		scanBarcode(options())
		// Back finishes without setResult, which gives RESULT_CANCELED, reported as cancel.
		scan(page) { onBackPressed() }
		scanBarcode(options())
		// RESULT_OK with an empty result is expected to count as an initialization failure.
		scan(page) { setResult(Activity.RESULT_OK, Intent().putExtra("hd_scan_result", "")) }
		// With no cameras, the scanner ends with RESULT_FIRST_USER, which is also expected as an
		// initialization failure.
		ShadowCamera.clearCameraInfo()
		scanBarcode(options())
		scan(page)
		val fail = " hd-native-barcode scanBarcode:fail "
		assertEquals(listOf(
			"9081001${fail}native scanner unavailable", "complete", "busy 9081002${fail}scanner busy", "busy complete",
			"9081004${fail}camera permission denied", "complete", "9081003${fail}cancel", "complete",
			"9081005${fail}scanner initialization failed", "complete", "9081005${fail}scanner initialization failed", "complete",
		), calls)
	}

	@Test
	fun eachWeChatScreenResolvesByNameOpensAndCloses() {
		for (name in listOf("WXEntryActivity", "WXPayEntryActivity")) {
			val (exported, screen) = openWeChatScreen(name)
			// The stub parents call finish in onCreate, so each screen is already finishing.
			assertTrue(exported && screen.javaClass.simpleName == name && screen.isFinishing)
		}
	}
}
