package app.glide

/**
 * App parameters that the licence check hands back (RequestBuild.getAppParams, keys "3" to "7"):
 * channel is the four-character code at the start of parameter 3, which tells the app's builds
 * apart ("2714", "2715", ...).
 */
object AppConfig {
    @JvmField var channel: String? = null
    @JvmField var param3: String? = null
    @JvmField var param4: String? = null
    @JvmField var param6: String? = null
    @JvmField var param7: String? = null
    /** The same answer as HttpCmd reads it for the maker's server calls: its address, user, model, uid and MAC prefix. */
    @JvmField var baseUrl: String? = null
    @JvmField var user: String? = null
    @JvmField var model: String? = null
    @JvmField var uid: String? = null
    @JvmField var oui: String? = null
}
