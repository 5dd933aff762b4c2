package app.jsbridge

import android.util.Log
import android.webkit.ValueCallback

/**
 * The result of a script run in the portal page (kind 0: a key event, 1: a player event); the page
 * answers nothing the app uses, so it is only logged.
 */
class JsResultCallback(private val kind: Int) : ValueCallback<String> {
    override fun onReceiveValue(value: String?) {
        Log.d("WebViewActivity", "js[$kind] -> $value")
    }
}
