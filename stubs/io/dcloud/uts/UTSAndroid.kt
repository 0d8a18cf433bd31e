// Stand-in for the uni-app runtime's Android bridge and the page activity it shows.
package io.dcloud.uts

import android.app.Activity
import android.content.Intent
import android.os.Bundle

object UTSAndroid {
	internal var page: Activity? = null
	internal val resultListeners = mutableListOf<(Int, Int, Intent?) -> Unit>()

	fun getUniActivity() = page?.takeUnless { it.isDestroyed }

	fun onAppActivityResult(listener: (Int, Int, Intent?) -> Unit) = resultListeners.add(listener)

	fun offAppActivityResult(listener: (Int, Int, Intent?) -> Unit) = resultListeners.remove(listener)
}

class UniPageActivity : Activity() {
	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)
		UTSAndroid.page = this
	}

	override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
		// Over a copy: a listener removes itself while it runs.
		UTSAndroid.resultListeners.toList().forEach { it(requestCode, resultCode, data) }
	}
}
