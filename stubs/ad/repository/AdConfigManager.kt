// Stand-in for the ad SDK: its config store holds the ad server's answer in plain properties that a caller sets.
package ad.repository

object AdConfigManager {

    /**
     * One ad or ssp name's config: whether its strategy is valid, its extend fields, and whether
     * the server fills its requests.
     */
    class SspConfig(val validStrategy: Boolean, val extend: Map<String, String> = emptyMap(), val fill: Boolean = true)

    val configs = mutableMapOf<String, SspConfig>()
    var blackList = false
    val preloaded = mutableListOf<String>()

    fun getExtendString(sspName: String, key: String): String? = configs[sspName]?.extend?.get(key)

    fun hasBlackConfig() = blackList

    fun hasConfig(sspName: String) = sspName in configs

    fun hasValidScripts(sspName: String) = configs[sspName]?.validStrategy == true

    fun preLoadSSPConfig(sspName: String) {
        preloaded += sspName
    }
}
