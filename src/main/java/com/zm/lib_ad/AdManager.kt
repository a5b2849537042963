/*
 * Singleton facade over the ad SDK in which every entry point except requestSplash first checks
 * AdConfigs.instance.canShowAd(). When that check fails, config queries return fixed defaults and
 * requests return early, hiding the container when they were given one. The request methods get an
 * observable AdInfo from AdViewFactory.requestAd and observe it with the caller's LifecycleOwner.
 * On a successful emission they load a view into the container through AdPoolFactory.loadAd and
 * build an AdViewHolder with the caller's OuterAdCallback. The request paths catch any Throwable
 * and print it, so failures reach callers only through the callbacks.
 */
package com.zm.lib_ad

import ad.AdPoolFactory
import ad.repository.AdConfigManager

import adsdk.core.util.log.AdLogger
import adsdk.core.view.AdViewManager
import adsdk.core.view.holder.AdViewHolder

import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer

import base.AdView
import base.data.AdStatusWatcher
import base.repository.AdInfo

import magicx.ad.AdViewFactory
import magicx.ad.view.ks.KsSplashHelper

object AdManager {

    /**
     * 获取从广告平台返回的扩展字段并转为 Int，没有时返回 -1
     */
    fun getExtendInt(sspName: String, key: String): Int {
        // Disabled ads give -1, the same value as a missing key.
        if (!AdConfigs.instance.canShowAd()) {
            return -1
        }
        val string = AdConfigManager.getExtendString(sspName, key)
        return if (string != null && string.isNotEmpty()) {
            // A non-numeric value makes toInt throw NumberFormatException, which is not caught
            // here and goes to the caller.
            string.toInt()
        } else {
            -1
        }
    }

    fun hasBlackList(): Boolean {
        // Unlike the other queries, disabled ads report true here, so callers see a blacklist as
        // present.
        if (!AdConfigs.instance.canShowAd()) {
            return true
        }
        return AdConfigManager.hasBlackConfig()
    }

    fun isSspConfigured(sspName: String): Boolean {
        // Disabled ads report the SSP as not configured.
        if (!AdConfigs.instance.canShowAd()) {
            return false
        }
        return AdConfigManager.hasConfig(sspName)
    }

    fun hasValidStrategy(sspName: String): Boolean {
        // Disabled ads report no valid strategy.
        if (!AdConfigs.instance.canShowAd()) {
            return false
        }
        return AdConfigManager.hasValidScripts(sspName)
    }

    /**
     * 加载信息流广告
     */
    fun loadInfoAd(workInfo: AdInfo, container: ViewGroup, outerAdCallback: OuterAdCallback?, adViewCallback: AdViewCallback?) {
        AdLogger.instance.e("尝试加载信息流广告")
        try {
            // When ads are disabled this returns without touching the container and without
            // calling adViewCallback.
            if (!AdConfigs.instance.canShowAd()) {
                AdLogger.instance.e("is review ui，not allow to show ad, adName:")
                return
            }
            // The AdInfo is loaded directly and nothing is observed, so the caller must already
            // hold a usable AdInfo.
            val adView = AdPoolFactory.loadAd(workInfo, container)
            // The holder is created and then dropped, so whatever it does with the view and outer
            // callback has to happen in its constructor.
            object : AdViewHolder(adView, 0, workInfo.getSspName(), outerAdCallback) {}
            val adViewManager = AdViewManager()
            adViewManager.setAdView(adView)
            // The callback receives a manager wrapping the loaded view, which may be null if
            // loading failed.
            adViewCallback?.onAdViewCreated(adViewManager)
        } catch (t: Throwable) {
            t.printStackTrace()
        }
    }

    /**
     * 预加载
     */
    fun preloadAd() {
        if (!AdConfigs.instance.canShowAd()) {
            return
        }
        AdViewFactory.preLoad()
    }

    /**
     * 预加载策略
     */
    fun preloadSspConfig(sspName: String) {
        if (!AdConfigs.instance.canShowAd()) {
            return
        }
        AdConfigManager.preLoadSSPConfig(sspName)
    }

    /**
     * 显示信息流广告
     */
    fun showInfoAd(fragment: Fragment, owner: LifecycleOwner, adName: String, viewGroup: ViewGroup, outerAdCallback: OuterAdCallback?) {
        AdLogger.instance.e("尝试请求信息流广告：$adName")
        try {
            if (!AdConfigs.instance.canShowAd()) {
                viewGroup.visibility = View.GONE
                AdLogger.instance.e("is review ui，not allow to show ad, adName:$adName")
                return
            }
            // An invalid strategy hides the container again before returning.
            viewGroup.visibility = View.VISIBLE
            if (!AdConfigManager.hasValidScripts(adName)) {
                viewGroup.visibility = View.GONE
                AdLogger.instance.e("invaild ssp strategy :$adName")
                return
            }
            // The observer and the lifecycle observer below both capture this variable. It stays
            // null until a successful emission, so a teardown that comes first destroys nothing.
            var adView: AdView? = null
            val adInfo = AdViewFactory.requestAd(adName)
            // Each successful emission loads a new view and overwrites adView, so only the latest
            // one is destroyed on teardown. Failed emissions leave the container visible but
            // empty.
            adInfo?.observe(owner, Observer<AdInfo> {
                if (it?.getSuccess() == true) {
                    adView = AdPoolFactory.loadAd(it, viewGroup)
                    object : AdViewHolder(adView, 0, adName, outerAdCallback) {}
                }
            })
            // The owner that is observed can differ from the fragment whose lifecycle is watched
            // here.
            val fragmentLifecycleOwnerObserver = object : LifecycleEventObserver {
                override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
                    // On any lifecycle event after the fragment is no longer added, this destroys
                    // the current ad and unregisters itself, so the cleanup runs once.
                    if (!fragment.isAdded) {
                        adView?.onDestroy()
                        source.lifecycle.removeObserver(this)
                    }
                }

            }
            fragment.lifecycle.addObserver(fragmentLifecycleOwnerObserver)
        } catch (t: Throwable) {
            t.printStackTrace()
        }
    }

    /**
     * 显示信息流广告
     */
    fun showAd(owner: LifecycleOwner, adName: String, viewGroup: ViewGroup) {
        // Passes a null outer callback, so SDK events go unreported.
        requestAd(owner, adName, viewGroup, null)
    }

    /**
     * 显示信息流广告
     */
    fun requestAd(owner: LifecycleOwner, adName: String, viewGroup: ViewGroup, outerAdCallback: OuterAdCallback?) {
        AdLogger.instance.e("尝试请求信息流广告：$adName")
        try {
            if (!AdConfigs.instance.canShowAd()) {
                viewGroup.visibility = View.GONE
                AdLogger.instance.e("is review ui，not allow to show ad, adName:$adName")
                return
            }
            viewGroup.visibility = View.VISIBLE
            if (!AdConfigManager.hasValidScripts(adName)) {
                viewGroup.visibility = View.GONE
                AdLogger.instance.e("invaild ssp strategy :$adName")
                return
            }
            // Unlike showInfoAd, this keeps no reference to the loaded view and registers no
            // teardown, so destroying the view is left to the SDK or the container.
            val adInfo = AdViewFactory.requestAd(adName)
            adInfo?.observe(owner, Observer<AdInfo> {
                if (it?.getSuccess() == true) {
                    val view = AdPoolFactory.loadAd(it, viewGroup)
                    object : AdViewHolder(view, 0, adName, outerAdCallback) {}
                }
            })
        } catch (t: Throwable) {
            t.printStackTrace()
        }
    }


    fun requestAdWithViewCallback(owner: LifecycleOwner, adName: String, viewGroup: ViewGroup, outerAdCallback: OuterAdCallback?, adViewCallback: AdViewCallback?) {
        AdLogger.instance.e("尝试请求信息流广告：$adName")
        try {
            if (!AdConfigs.instance.canShowAd()) {
                viewGroup.visibility = View.GONE
                AdLogger.instance.e("is review ui，not allow to show ad, adName:$adName")
                return
            }
            viewGroup.visibility = View.VISIBLE
            if (!AdConfigManager.hasValidScripts(adName)) {
                viewGroup.visibility = View.GONE
                AdLogger.instance.e("invaild ssp strategy :$adName")
                return
            }
            val adInfo = AdViewFactory.requestAd(adName)
            adInfo?.observe(owner, Observer<AdInfo> {
                if (it?.getSuccess() == true) {
                    val view = AdPoolFactory.loadAd(it, viewGroup)
                    object : AdViewHolder(view, 0, adName, outerAdCallback) {}
                    // Each successful emission builds a new manager and calls the callback again.
                    // A failed emission calls nothing.
                    val adViewManager = AdViewManager()
                    adViewManager.setAdView(view)
                    if (adViewCallback != null) {
                        adViewCallback.onAdViewCreated(adViewManager)
                    }
                }
            })
        } catch (t: Throwable) {
            t.printStackTrace()
        }
    }

    fun requestAdWithRequestCallback(owner: LifecycleOwner, adName: String, viewGroup: ViewGroup, outerAdCallback: OuterAdCallback?, adViewCallback: AdViewCallback?, onRequestAdCallback: AdRequestCallback?) {
        AdLogger.instance.e("尝试请求信息流广告：$adName")
        try {
            if (!AdConfigs.instance.canShowAd()) {
                viewGroup.visibility = View.GONE
                AdLogger.instance.e("is review ui，not allow to show ad, adName:$adName")
                return
            }
            viewGroup.visibility = View.VISIBLE
            if (!AdConfigManager.hasValidScripts(adName)) {
                viewGroup.visibility = View.GONE
                AdLogger.instance.e("invaild ssp strategy :$adName")
                return
            }
            val adInfo = AdViewFactory.requestAd(adName)
            adInfo?.observe(owner, Observer<AdInfo> {
                if (it?.getSuccess() == true) {
                    val view = AdPoolFactory.loadAd(it, viewGroup)
                    object : AdViewHolder(view, 0, adName, outerAdCallback) {}
                    // A null view calls onFailed and onSuccess comes only with a view, so one
                    // emission gives one answer.
                    if (view == null && onRequestAdCallback != null) {
                        onRequestAdCallback.onFailed()
                    }
                    // adViewCallback still gets a manager when the view is null. For example, a
                    // success emission with a null view calls onFailed and then onAdViewCreated,
                    // while a success with a view calls onAdViewCreated and then onSuccess.
                    val adViewManager = AdViewManager()
                    adViewManager.setAdView(view)
                    if (adViewCallback != null) {
                        adViewCallback.onAdViewCreated(adViewManager)
                    }
                    if (view != null && onRequestAdCallback != null) {
                        onRequestAdCallback.onSuccess(adViewManager)
                    }
                } else if (onRequestAdCallback != null) {
                    onRequestAdCallback.onFailed()
                }
            })
        } catch (t: Throwable) {
            t.printStackTrace()
        }
    }

    fun showAdWithRequestCallback(owner: LifecycleOwner, adName: String, viewGroup: ViewGroup, outerAdCallback: OuterAdCallback?, onRequestAdCallback: AdRequestCallback?) {
        // Passes no view callback, so the caller learns the result only through onSuccess or
        // onFailed.
        requestAdWithRequestCallback(owner, adName, viewGroup, outerAdCallback, null, onRequestAdCallback)
    }


    /**
     * Requests without a container, so nothing is shown or hidden here.
     */
    fun requestAdOnly(owner: LifecycleOwner, adName: String, onRequestAdCallback: AdRequestCallback?) {
        AdLogger.instance.e("尝试请求信息流广告：$adName")
        try {
            if (!AdConfigs.instance.canShowAd()) {
                AdLogger.instance.e("is review ui，not allow to show ad, adName:$adName")
                // Returning here calls neither onSuccess nor onFailed, so a caller waiting on the
                // callback gets no answer.
                return
            }
            if (!AdConfigManager.hasValidScripts(adName)) {
                AdLogger.instance.e("invaild ssp strategy :$adName")
                return
            }
            val adInfo = AdViewFactory.requestAd(adName)
            // The observer's type is AdInfo?, so a null emission goes into the else branch and
            // reports onFailed.
            adInfo?.observe(owner, object : Observer<AdInfo?> {
                override fun onChanged(it: AdInfo?) {
                    if (it?.getSuccess() == true) {
                        val adViewManager = AdViewManager()
                        // The manager holds the AdInfo instead of a view, so the caller chooses
                        // when and where to load it, for example through loadInfoAd.
                        adViewManager.setAdInfo(it)
                        if (onRequestAdCallback != null) {
                            onRequestAdCallback.onSuccess(adViewManager)
                        }
                    } else {
                        if (onRequestAdCallback != null) {
                            onRequestAdCallback.onFailed()
                        }
                    }
                }
            })
        } catch (t: Throwable) {
            t.printStackTrace()
        }
    }

    /**
     * 开屏广告预请求
     */
    fun requestSplash(adName: String, onRequestAdCallback: AdRequestCallback?) {
        // Unlike the other entry points, this does not check canShowAd.
        val adDataTask = AdViewFactory.requestSplash(adName)
        adDataTask.watch(object : AdStatusWatcher<AdInfo?> {
            // Every emission is reported as success, including a null adInfo, so onFailed is never
            // called from here and callers must check the manager's info themselves.
            override fun onChanged(adInfo: AdInfo?) {
                val adViewManager = AdViewManager()
                adViewManager.setAdInfo(adInfo)
                onRequestAdCallback?.onSuccess(adViewManager)
            }
        })
    }

    /**
     * 更新参数
     */
    fun updateAdInfo(map: Map<String, String>) {
        if (!AdConfigs.instance.canShowAd()) {
            return
        }
        // The key-value pairs are handed to AdViewFactory as they are, and nothing happens while
        // ads are disabled.
        AdViewFactory.updateInfo(map)
    }


    /**
     * 包装开屏广告
     */
    fun wrapSplash(viewGroup: ViewGroup, any: Any) {
        if (!AdConfigs.instance.canShowAd()) {
            return
        }
        // The untyped argument goes straight to KsSplashHelper.wrapper without any check here.
        KsSplashHelper.wrapper(viewGroup, any)
    }

    /**
     * Every hook has an empty default body, so a subclass overrides only the SDK events it needs.
     */
    abstract class OuterAdCallback {
        open fun onStart() {}

        open fun onSuccess() {}

        open fun onFailure() {}

        open fun onShow() {}

        open fun onClick() {}

        open fun onClose() {}

        open fun onReward() {}

        open fun onSkip() {}

        open fun onComplete() {}
    }

    abstract class AdViewCallback {
        /**
         * The manager is nullable in the signature, so an override must handle null.
         */
        open fun onAdViewCreated(adViewManager: AdViewManager?) {}
    }

    /**
     * Callers are told about a finished request through onSuccess and about a failed one through
     * onFailed. Which one is called, and how often, depends on the method that takes this
     * callback.
     */
    abstract class AdRequestCallback {
        open fun onSuccess(adViewManager: AdViewManager?) {}
        open fun onFailed() {}
    }
}
