package jsbridge

import android.widget.FrameLayout
import com.calritor.tv.presenters.webview.WebViewActivity

/** The page's video window of width x height (at the page's resolution), placed at the top left. */
class ScreenSizeRunnable(private val width: Int, private val height: Int, private val activity: WebViewActivity) : Runnable {
    override fun run() {
        val view = activity.stalker_videoView
        val screen = activity.stbScreen
        val scaleX = view.rootView.width.toFloat() / screen.width
        val scaleY = view.rootView.height.toFloat() / screen.height
        view.layoutParams = FrameLayout.LayoutParams((width * scaleX).toInt(), (height * scaleY).toInt())
    }
}
