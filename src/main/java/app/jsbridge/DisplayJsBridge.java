/*
 * Exposes one JavaScript-callable method that reports the fixed module name "StbDisplayManager".
 */
package app.jsbridge;

import android.webkit.JavascriptInterface;

public final class DisplayJsBridge {
    @JavascriptInterface
    public final String getModuleName() {
        return "StbDisplayManager";
    }
}
