/*
 * Exposes a CEC setter that does nothing and a getter that always returns false to page
 * JavaScript.
 */
package app.jsbridge;

import android.webkit.JavascriptInterface;

public final class CecJsBridge {
    @JavascriptInterface
    public final void SETTER_cec() {
    }

    @JavascriptInterface
    public final boolean GETTER_cec() {
        return false;
    }
}
