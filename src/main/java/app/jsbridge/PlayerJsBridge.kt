package app.jsbridge

import android.webkit.JavascriptInterface

/**
 * The portal page's "gSTB" object: the device the page takes the box for, from the player
 * control's properties, and the box's environment settings.
 */
class PlayerJsBridge(@JvmField val nativePlayer: PlayerControl) {
    fun getServerUrl(): String = nativePlayer.getProperty("serverUrl") as? String ?: ""

    private fun property(key: String): String = nativePlayer.getProperty(key)?.toString() ?: ""

    @JavascriptInterface
    fun GetDeviceMacAddress(): String = property("mac")

    @JavascriptInterface
    fun GetDeviceSerialNumber(): String = property("sn")

    @JavascriptInterface
    fun GetDeviceModel(): String = property("deviceType")

    @JavascriptInterface
    fun GetDeviceVendor(): String = property("vendor")

    @JavascriptInterface
    fun GetDeviceVersionHardware(): String = property("hwVersion")

    @JavascriptInterface
    fun GetDeviceImageVersion(): String = property("deviceImageVersion")

    @JavascriptInterface
    fun GetDeviceImageDesc(): String = property("imgVer")

    @JavascriptInterface
    fun GetNetworkIPAddress(): String = property("ipAddr")

    @JavascriptInterface
    fun GetUserAgent(): String = property("ua")

    @JavascriptInterface
    fun GetEnv(key: String): String = nativePlayer.getSetting(key) ?: ""

    @JavascriptInterface
    fun SetEnv(key: String, value: String?) = nativePlayer.setMetadata(key, value)

    /** "graphicres", "reboot", "exit browser" and the like. */
    @JavascriptInterface
    fun ExecAction(action: String) = nativePlayer.setDataSource(action)
}
