package jsbridge

import android.webkit.JavascriptInterface

/** The portal page's "stbWebWindow" object for the window at index windowId; closing it goes to onWindowEvent. */
abstract class WindowBase(private val windowId: Int) {
    abstract fun onWindowEvent(num: Int)

    @JavascriptInterface
    fun close() = onWindowEvent(windowId)

    @JavascriptInterface
    fun windowId(): Int = windowId
}
