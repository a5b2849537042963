// Stand-in for the ad SDK: holds a loaded ad's view or a requested ad's answer for later display.
package adsdk.core.view

import base.AdView
import base.repository.AdInfo

class AdViewManager {

    private var adView: AdView? = null
    private var adInfo: AdInfo? = null

    fun setAdView(adView: AdView?) {
        this.adView = adView
    }

    fun setAdInfo(adInfo: AdInfo?) {
        this.adInfo = adInfo
    }
}
