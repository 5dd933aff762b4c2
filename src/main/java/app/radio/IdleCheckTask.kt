package app.radio

import android.view.View
import com.calritor.tv.presenters.radio.RadioActivity

/**
 * Runs every 10 s (message 8) while the radio screen is shown: after a minute without a key press
 * the screensaver covers the screen (any key hides it again).
 */
class IdleCheckTask(private val activity: RadioActivity) : () -> Unit {
    override fun invoke() {
        if (System.currentTimeMillis() - activity.lastKeyTime >= 60_000L) {
            activity.screenSaveView.visibility = View.VISIBLE
            activity.screenSaveView.bringToFront()
        }
        activity.postDelayedAction(8, 10000L, IdleCheckTask(activity))
    }
}
