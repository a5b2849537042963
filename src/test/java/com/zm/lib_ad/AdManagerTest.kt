/*
 * Tests AdManager's calls against ad classes whose state the test sets directly: AdConfigManager's
 * configs, blacklist and preloaded list, and AdViewFactory's preload count and info map. These are
 * process-wide objects, so setUp resets them before every test. It also defines three names: feed
 * with a valid strategy and two extend fields, off with an invalid strategy, and unfilled, which
 * is valid but never filled. Each callback only appends a word to heard, so a test can check both
 * which callbacks ran and in what order.
 */
package com.zm.lib_ad

import ad.repository.AdConfigManager
import ad.repository.AdConfigManager.SspConfig
import adsdk.core.view.AdViewManager
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import base.repository.AdInfo
import magicx.ad.AdViewFactory
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class AdManagerTest {

    private val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
    /**
     * A fragment without a view, attached in setUp; removing it shows which ads are tied to its
     * lifecycle.
     */
    private val fragment = Fragment()
    private val heard = mutableListOf<String>()
    private val outer = object : AdManager.OuterAdCallback() {
        override fun onShow() { heard += "show" }
    }
    private val viewCallback = object : AdManager.AdViewCallback() {
        override fun onAdViewCreated(adViewManager: AdViewManager?) { heard += "view" }
    }
    private val request = object : AdManager.AdRequestCallback() {
        override fun onSuccess(adViewManager: AdViewManager?) { heard += "success" }
        override fun onFailed() { heard += "failed" }
    }

    /** Each call that shows an info ad into a container, with the name of the ad. */
    private val showCalls: List<(String, ViewGroup) -> Unit> = listOf(
        { name, box -> AdManager.showInfoAd(fragment, activity, name, box, outer) },
        { name, box -> AdManager.showAd(activity, name, box) },
        { name, box -> AdManager.requestAd(activity, name, box, outer) },
        { name, box -> AdManager.requestAdWithViewCallback(activity, name, box, outer, viewCallback) },
        { name, box -> AdManager.loadInfoAd(AdInfo(name, true), box, outer, viewCallback) },
    )

    @Before
    fun setUp() {
        AdConfigs.instance.adEnabled = true
        AdConfigManager.blackList = false
        AdConfigManager.preloaded.clear()
        AdConfigManager.configs.clear()
        AdConfigManager.configs["feed"] = SspConfig(true, mapOf("size" to "3", "empty" to ""))
        AdConfigManager.configs["off"] = SspConfig(false)
        AdConfigManager.configs["unfilled"] = SspConfig(true, fill = false)
        AdViewFactory.info.clear()
        // commitNow attaches the fragment at once, before any ad call uses it.
        activity.supportFragmentManager.beginTransaction().add(fragment, "ad").commitNow()
    }

    /**
     * Runs one call into a fresh, empty container and returns that container.
     */
    private fun show(name: String, call: (String, ViewGroup) -> Unit) = FrameLayout(activity).also { call(name, it) }

    @Test
    fun adsOffRequestNothingAndHideContainers() {
        AdConfigs.instance.adEnabled = false
        val preloads = AdViewFactory.preloads
        // showAdWithRequestCallback is appended to the five calls so it is checked here as well.
        for (call in showCalls + { name, box -> AdManager.showAdWithRequestCallback(activity, name, box, outer, request) }) {
            val box = show("feed", call)
            assertEquals(0, box.childCount)
            // Every call except loadInfoAd, at index 4, must set its container to GONE; loadInfoAd
            // must not.
            assertEquals(call != showCalls[4], box.visibility == View.GONE)
        }
        AdManager.requestAdOnly(activity, "feed", request)
        assertEquals(emptyList<String>(), heard)
        // With ads off, feed's size of 3 reads as -1 and hasBlackList reports true.
        assertEquals(-1, AdManager.getExtendInt("feed", "size"))
        assertTrue(AdManager.hasBlackList())
        assertFalse(AdManager.isSspConfigured("feed"))
        assertFalse(AdManager.hasValidStrategy("feed"))
        // None of the next four calls may reach the ad classes: the checks below find the preload
        // count, the preloaded list, the info map and the splash container unchanged.
        AdManager.preloadAd()
        AdManager.preloadSspConfig("feed")
        AdManager.updateAdInfo(mapOf("uid" to "7"))
        val splashBox = FrameLayout(activity)
        AdManager.wrapSplash(splashBox, View(activity))
        assertEquals(0, splashBox.childCount)
        assertEquals(preloads, AdViewFactory.preloads)
        assertTrue(AdConfigManager.preloaded.isEmpty() && AdViewFactory.info.isEmpty())
        AdManager.requestSplash("feed", request)
        // requestSplash still answers, with success, while ads are off.
        assertEquals(listOf("success"), heard)
    }

    @Test
    fun configQueriesFollowTheStandInsConfig() {
        assertEquals(3, AdManager.getExtendInt("feed", "size"))
        // An empty value and a missing key both give -1.
        assertEquals(-1, AdManager.getExtendInt("feed", "empty"))
        assertEquals(-1, AdManager.getExtendInt("feed", "missing"))
        assertFalse(AdManager.hasBlackList())
        AdConfigManager.blackList = true
        assertTrue(AdManager.hasBlackList())
        // isSspConfigured only needs an entry, whatever its strategy.
        assertTrue(AdManager.isSspConfigured("off"))
        assertFalse(AdManager.isSspConfigured("none"))
        assertTrue(AdManager.hasValidStrategy("feed"))
        assertFalse(AdManager.hasValidStrategy("off"))
        val preloads = AdViewFactory.preloads
        AdManager.preloadAd()
        AdManager.preloadSspConfig("feed")
        // With ads on, preloadAd calls preLoad once and preloadSspConfig records the name.
        assertEquals(preloads + 1, AdViewFactory.preloads)
        assertEquals(listOf("feed"), AdConfigManager.preloaded)
    }

    @Test
    fun infoAdsShowInTheirContainer() {
        val boxes = showCalls.map { show("feed", it) }
        boxes.forEach { assertTrue(it.childCount == 1 && it.visibility == View.VISIBLE) }
        // showAd takes no callback and adds nothing. requestAdWithViewCallback and loadInfoAd each
        // report show before view.
        assertEquals(listOf("show", "show", "show", "view", "show", "view"), heard)
        // off has no valid strategy, so no call puts a view into its container.
        showCalls.forEach { assertEquals(0, show("off", it).childCount) }

        activity.supportFragmentManager.beginTransaction().remove(fragment).commitNow()
        assertEquals(0, boxes[0].childCount)
        // Removing the fragment takes its ad out of box 0, while the ad shown through the activity
        // in box 1 stays.
        assertEquals(1, boxes[1].childCount)
    }

    @Test
    fun requestCallbacksGiveOneAnswer() {
        AdManager.showAdWithRequestCallback(activity, "feed", FrameLayout(activity), outer, request)
        AdManager.requestAdWithRequestCallback(activity, "unfilled", FrameLayout(activity), outer, null, request)
        AdManager.requestAdOnly(activity, "feed", request)
        AdManager.requestAdOnly(activity, "unfilled", request)
        AdManager.requestSplash("feed", request)
        // Each request answers exactly once: success when filled and failed when not.
        // showAdWithRequestCallback reports show before its success.
        assertEquals(listOf("show", "success", "failed", "success", "failed", "success"), heard)

        // The strategy is dropped before the owner starts and its answer comes in: no view loads.
        heard.clear()
        // create stops the owner short of started. LiveData, which AdViewFactory.requestAd
        // returns, delivers to an observer bound to an owner only once that owner has started.
        val owner = Robolectric.buildActivity(AppCompatActivity::class.java).create()
        AdManager.requestAdWithRequestCallback(owner.get(), "feed", FrameLayout(activity), null, null, request)
        AdConfigManager.configs["feed"] = SspConfig(false)
        owner.start()
        // The outer callback is null here, so failed is the only word heard.
        assertEquals(listOf("failed"), heard)
    }

    @Test
    fun updateAndSplashReachTheStandIn() {
        AdManager.updateAdInfo(mapOf("uid" to "7"))
        // With ads on, the map reaches AdViewFactory's info unchanged.
        assertEquals(mapOf("uid" to "7"), AdViewFactory.info)
        val splash = View(activity)
        val box = FrameLayout(activity)
        AdManager.wrapSplash(box, splash)
        // The splash view itself, not a wrapper, becomes the container's first child.
        assertSame(splash, box.getChildAt(0))
    }
}
