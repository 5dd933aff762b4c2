/*
 * Runnable that sets the activity's ignoreBackKey flag and resizes its stalker_videoView. The
 * constructor copies the given position and size into fields. Run scales each value by 1.5 and
 * writes new FrameLayout parameters, including margins, only when the scaled width or height
 * differs from the current ones.
 */
package app.jsbridge

import android.widget.FrameLayout
import com.calritor.tv.presenters.webview.WebViewActivity

class VideoLayoutUpdater(
    activity: WebViewActivity,
    marginLeft: Int,
    marginTop: Int,
    width: Int,
    height: Int
) :
    Runnable {
    private var activity: WebViewActivity? = null
    private var height = 0

    private var marginLeft = 0
    private var marginTop = 0
    private var width: Int = 0
    override fun run() {
        val webViewActivity: WebViewActivity? = activity
        webViewActivity!!.ignoreBackKey = true
        val stalkerVideoView =
            webViewActivity.stalker_videoView
        val layoutParams = stalkerVideoView.layoutParams as FrameLayout.LayoutParams
        // The left margin gets a +2 offset after scaling, so 100 becomes 152; zero or negative
        // input gives 0.
        val i = if (marginLeft > 0) (marginLeft * 1.5 + 2.0).toInt() else 0
        val i2 = (marginTop * 1.5).toInt()
        val i3 = (width * 1.5).toInt()
        val i4 = (height * 1.5).toInt()
        if (layoutParams.width != i3 || layoutParams.height != i4) {
            // An input of -1 scales to -1.5 and truncates to -1, which selects the 1920 by 1080
            // fallback.
            if (i3 != -1) {
                layoutParams.width = i3
            } else {
                layoutParams.width = 1920
            }
            if (i4 != -1) {
                layoutParams.height = i4
            } else {
                layoutParams.height = 1080
            }
            layoutParams.setMargins(i, i2, 0, 0)
            stalkerVideoView.layoutParams = layoutParams
        }
    }

    init {
        this.activity = activity
        this.marginLeft = marginLeft
        this.marginTop = marginTop
        this.width = width
        this.height = height
    }
}
