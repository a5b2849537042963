// Stand-in for the ad SDK: its logger, on android.util.Log.
package adsdk.core.util.log

import android.util.Log

class AdLogger {

    fun e(message: String) {
        Log.e("AdLogger", message)
    }

    companion object {
        val instance = AdLogger()
    }
}
