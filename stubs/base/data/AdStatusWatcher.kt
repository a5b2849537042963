// Stand-in for the ad SDK: a splash request's task and the watcher that hears its answer.
package base.data

import base.repository.AdInfo

interface AdStatusWatcher<T> {
    fun onChanged(adInfo: T)
}

class AdDataTask(private val adInfo: AdInfo?) {

    fun watch(watcher: AdStatusWatcher<AdInfo?>) = watcher.onChanged(adInfo)
}
