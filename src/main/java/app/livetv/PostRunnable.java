/*
 * Runnable that picks its action by adapterId, with INSTANCE as the target and selPos as a
 * position. Ids 0 and 1 both select position selPos in a LiveTvFragment's genre grid. Any other id
 * goes back one page if possible, closes the window, removes the view from its container and
 * destroys it.
 */
package app.livetv;

import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import app.widget.SelectableGridView;
import com.calritor.tv.presenters.webview.WebViewActivity;

public final class PostRunnable implements Runnable {
    public final int adapterId;
    public final Object INSTANCE;
    public final int selPos;

    public PostRunnable(int i, int adapterId, Object obj) {
        this.adapterId = adapterId;
        this.INSTANCE = obj;
        this.selPos = i;
    }

    @Override
    public final void run() {
        if (this.adapterId == 0) {
            SelectableGridView i = ((LiveTvFragment) this.INSTANCE).genreView;
            i.setSelectedPosition(this.selPos);
        } else if (this.adapterId == 1) {
            SelectableGridView i = ((LiveTvFragment) this.INSTANCE).genreView;
            i.setSelectedPosition(this.selPos);
        } else {
            // selPos is one-based here: a value of 1 takes the first web view (index 0).
            WebView webView = (WebView) ((WebViewActivity) this.INSTANCE).webViews.get(this.selPos - 1);
            if (webView.canGoBack()) {
                webView.goBack();
            }
            WebChromeClient webChromeClient = webView.getWebChromeClient();
            webChromeClient.onCloseWindow(webView);
            ViewGroup i2 = ((WebViewActivity) this.INSTANCE).container;
            // The view is detached from the container before destroy, and nothing uses it after
            // that.
            i2.removeView(webView);
            webView.removeAllViews();
            webView.destroy();
        }
    }
}
