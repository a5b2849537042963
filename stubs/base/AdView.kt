// Stand-in for the ad SDK: a loaded ad's view in its container.
package base

import android.view.View
import android.view.ViewGroup

class AdView(val view: View) {

    fun onDestroy() {
        (view.parent as? ViewGroup)?.removeView(view)
    }
}
