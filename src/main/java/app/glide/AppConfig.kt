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
    /**
     * The same answer as HttpCmd reads it for the maker's server calls (RequestBuild's keys:
     * "4" AppHost, "7" AppUser, "6" AppModel, "3" AppUid), and the MAC prefix (OUI, "00:1A:79")
     * of the device identity ("5" AppMac) that SettingDataSource keeps.
     */
    val baseUrl: String? get() = param4
    val user: String? get() = param7
    val model: String? get() = param6
    val uid: String? get() = param3
    val oui: String? get() = com.calritor.tv.room.data.SettingDataSource.instance?.deviceIdentity?.take(8)
}
