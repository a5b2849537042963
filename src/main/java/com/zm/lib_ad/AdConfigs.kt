/*
 * One process-wide switch that canShowAd reads; AdManagerTest turns it off through instance.
 */
package com.zm.lib_ad

/**
 * Whether the app may show ads: on unless switched off.
 */
class AdConfigs {

    var adEnabled = true

    fun canShowAd() = adEnabled

    companion object {
        val instance = AdConfigs()
    }
}
