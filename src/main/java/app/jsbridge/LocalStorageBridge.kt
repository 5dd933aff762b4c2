package app.jsbridge

import android.webkit.JavascriptInterface

/** The portal page's "stbStorage" object: the box has no USB storage to offer. */
class LocalStorageBridge {
    @JavascriptInterface
    fun getList(): String = "[]"
}
