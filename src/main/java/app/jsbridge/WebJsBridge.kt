package app.jsbridge

import android.content.Context
import android.webkit.JavascriptInterface
import com.calritor.tv.presenters.webview.WebViewActivity

class WebJsBridge {
    val context: Context

    constructor(context: Context) {
        this.context = context
    }

    @JavascriptInterface
    fun GetFocusedInputInfo(): String {
        // Looks up the enclosing method's name; the result is not used
        object : Any() {}.javaClass.enclosingMethod?.name
        return    "{\"result\":{\"x\": 1, \"y\":1, \"w\":1, \"h\":1, \"positionHint\": \"none\" }}"

    }

    @JavascriptInterface
    fun openWebFavorites(url: String, parcelable: Int) {
        // Looks up the enclosing method's name; the result is not used
        object : Any() {}.javaClass.enclosingMethod?.name
        val context = this@WebJsBridge.context
        // Throws ClassCastException unless the bridge was built with a WebViewActivity.
        val webViewActivity: WebViewActivity = context as WebViewActivity
        // JavascriptInterface calls arrive on a background thread, so the view work is posted to
        // the UI thread.
        webViewActivity.runOnUiThread(WebViewRunnable(webViewActivity, url))
    }
}
