// Stand-in for the ad SDK: renders an answered ad as a plain view naming it, when its strategy is valid.
package ad

import ad.repository.AdConfigManager
import android.widget.TextView
import android.view.ViewGroup
import base.AdView
import base.repository.AdInfo

object AdPoolFactory {

    fun loadAd(adInfo: AdInfo, container: ViewGroup): AdView? {
        if (!adInfo.getSuccess() || !AdConfigManager.hasValidScripts(adInfo.getSspName())) {
            return null
        }
        val view = TextView(container.context)
        view.text = "广告 " + adInfo.getSspName()
        container.addView(view)
        return AdView(view)
    }
}
