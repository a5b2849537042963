// Stand-in for the ad SDK: requests ads from the config store's answers and keeps the params it is given.
package magicx.ad

import ad.repository.AdConfigManager
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import base.data.AdDataTask
import base.repository.AdInfo

object AdViewFactory {

    var preloads = 0
    val info = mutableMapOf<String, String>()

    fun preLoad() {
        preloads++
    }

    fun requestAd(adName: String): LiveData<AdInfo>? = MutableLiveData(answer(adName))

    fun requestSplash(adName: String) = AdDataTask(answer(adName))

    fun updateInfo(map: Map<String, String>) {
        info.putAll(map)
    }

    private fun answer(adName: String) =
        AdInfo(adName, AdConfigManager.hasValidScripts(adName) && AdConfigManager.configs[adName]?.fill == true)
}
