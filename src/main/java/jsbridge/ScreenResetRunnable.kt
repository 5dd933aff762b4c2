package jsbridge

import android.view.View
import android.widget.FrameLayout

/** Gives the video view the whole screen again. */
class ScreenResetRunnable(private val view: View) : Runnable {
    override fun run() {
        view.layoutParams = FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT)
    }
}
