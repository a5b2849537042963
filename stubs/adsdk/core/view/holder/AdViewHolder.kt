// Stand-in for the ad SDK: reports a loaded ad's show (or its failure, with no view) and its clicks to the outer callback.
package adsdk.core.view.holder

import base.AdView
import com.zm.lib_ad.AdManager

open class AdViewHolder(adView: AdView?, type: Int, sspName: String?, callback: AdManager.OuterAdCallback?) {

    init {
        if (adView == null) {
            callback?.onFailure()
        } else {
            callback?.onShow()
            adView.view.setOnClickListener { callback?.onClick() }
        }
    }
}
