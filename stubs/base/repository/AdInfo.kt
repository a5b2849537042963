// Stand-in for the ad SDK: one answer to an ad request.
package base.repository

class AdInfo(private val sspName: String, private val success: Boolean) {

    fun getSspName() = sspName

    fun getSuccess() = success
}
