// Stand-in for the ad SDK: puts the splash ad's view into its container.
package magicx.ad.view.ks

import android.view.View
import android.view.ViewGroup

object KsSplashHelper {

    fun wrapper(viewGroup: ViewGroup, splash: Any) {
        viewGroup.addView(splash as View)
    }
}
