// Stand-in for the Gravity Engine analytics SDK (cn.gravity.android), written for this project: nothing is sent;
// what the app hands over is kept in public fields so a test can read it.
package cn.gravity.android

import android.os.Handler
import android.os.Looper
import org.json.JSONObject

/** Keeps the events, the super properties and the user; register and logout answer on the main thread. */
class GravityEngineSDK private constructor() {

    enum class AutoTrackEventType { APP_START, APP_END, APP_CLICK, APP_VIEW_SCREEN, APP_CRASH, APP_INSTALL }

    class Event(val name: String, val properties: JSONObject)

    val events = mutableListOf<Event>()
    var superProps: JSONObject? = null
        private set
    /** The registered user (set by register and by login, cleared by logout). */
    var userId: String? = null
        private set

    fun setSuperProperties(properties: JSONObject) {
        superProps = properties
    }

    @Suppress("UNUSED_PARAMETER")
    fun enableAutoTrack(types: List<AutoTrackEventType>) {
    }

    @Suppress("UNUSED_PARAMETER")
    fun register(appId: String, userId: String?, userName: String?, channel: String?, callback: RegisterCallback) {
        this.userId = userId
        main { callback.onSuccess() }
    }

    fun login(userId: String?) {
        this.userId = userId
    }

    fun logout(callback: () -> Unit) {
        userId = null
        main(callback)
    }

    fun track(event: String, properties: JSONObject) {
        events.add(Event(event, properties))
    }

    fun trackAdLoadEvent(union: String, code: String, sourceId: String, type: String, adn: String) {
        trackAd("AdLoad", union, code, sourceId, type, adn, 0f)
    }

    fun trackAdPlayStartEvent(union: String, code: String, sourceId: String, type: String, adn: String?, ecpm: Float) {
        trackAd("AdPlayStart", union, code, sourceId, type, adn, ecpm)
    }

    fun trackAdShowEvent(union: String, code: String, sourceId: String, type: String, adn: String?, ecpm: Float) {
        trackAd("AdShow", union, code, sourceId, type, adn, ecpm)
    }

    fun trackAdSkipEvent(union: String, code: String, sourceId: String, type: String, adn: String?, ecpm: Float) {
        trackAd("AdSkip", union, code, sourceId, type, adn, ecpm)
    }

    fun trackAdClickEvent(union: String, code: String, sourceId: String, type: String, adn: String?, ecpm: Float) {
        trackAd("AdClick", union, code, sourceId, type, adn, ecpm)
    }

    fun trackAdPlayEndEvent(
        union: String, code: String, sourceId: String, type: String, adn: String?, ecpm: Float, duration: Int, playOver: Boolean
    ) {
        trackAd("AdPlayEnd", union, code, sourceId, type, adn, ecpm).put("duration", duration).put("play_over", playOver)
    }

    /** Records an ad event and returns its properties. */
    private fun trackAd(name: String, union: String, code: String, sourceId: String, type: String, adn: String?, ecpm: Float): JSONObject {
        val properties = JSONObject().put("union", union).put("code", code).put("source_id", sourceId).put("type", type)
            .put("adn", adn ?: "").put("ecpm", ecpm.toDouble())
        events.add(Event(name, properties))
        return properties
    }

    private fun main(block: () -> Unit) {
        Handler(Looper.getMainLooper()).post(block)
    }

    companion object {
        @Suppress("UNUSED_PARAMETER")
        @JvmStatic
        fun sharedInstance(config: GEConfig) = GravityEngineSDK()
    }
}
