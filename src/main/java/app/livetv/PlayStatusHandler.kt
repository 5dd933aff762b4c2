/*
 * Checks the parental lock before a channel position plays. If the view model allows playback, the
 * call only logs. Otherwise the player is reset when the host is a LiveActivity, and playback is
 * wrapped in a TryToPlayAction. That action runs at once if the view model reports unlocked; if
 * not, it is deferred behind a password dialog tagged "Live_Info_Psw".
 */
package app.livetv

import android.util.Log
import androidx.fragment.app.FragmentActivity
import app.datasource.GenreChannelPosition
import app.dialog.PasswordDialogFragment
import com.calritor.tv.presenters.live.LiveActivity

class PlayStatusHandler(private val fragment: LiveInfoFragment) : Function1<GenreChannelPosition?, Unit> {
    override fun invoke(position: GenreChannelPosition?) {
        // A null position is ignored without logging.
        if (position == null) {
            return
        }

        Log.i("LiveInfoFragment", "tryToPlayStatus=$position")
        val module = fragment.viewModel
        val canPlay = module.canPlay(position)
        if (!canPlay) {
            Log.i("LiveInfoFragment", "tryToPlayStatus=lock locked")
            // The player is reset only when the host activity is a LiveActivity.
            if (fragment.requireActivity() is LiveActivity) {
                val activity: FragmentActivity = fragment.requireActivity()
                val liveActivity = activity as LiveActivity
                liveActivity.resetPlayer()
            }

            val action = TryToPlayAction(fragment, position, position)
            // When isUnlocked() reports true, the action runs directly without a password prompt.
            if (fragment.viewModel.isUnlocked()) {
                action.invoke()
            } else {
                // Reuse the password dialog if it is already attached
                val existingDialog = fragment.requireActivity().supportFragmentManager.findFragmentByTag("Live_Info_Psw") as? PasswordDialogFragment
                // A new dialog gets a KeyNavListener and a ForwardingUnitAction. An attached
                // dialog keeps its listener, gets a ForwardingUnitActionAlt and is shown again
                // through showDialog.
                if (existingDialog == null) {
                    val passwordDialog = PasswordDialogFragment(0, 0)
                    passwordDialog.listener = KeyNavListener(fragment, passwordDialog)
                    // passwordDialogShown is set and dismissed is cleared on both branches before
                    // the dialog appears.
                    fragment.passwordDialogShown = true
                    passwordDialog.dismissed = false
                    passwordDialog.callback = ForwardingUnitAction(action)
                    passwordDialog.show(fragment.requireActivity().supportFragmentManager, "Live_Info_Psw")
                } else {
                    fragment.passwordDialogShown = true
                    existingDialog.dismissed = false
                    existingDialog.callback = ForwardingUnitActionAlt(action)
                    existingDialog.showDialog()
                }
            }
        } else {
            Log.i("LiveInfoFragment", "tryToPlayStatus=lock open")
        }
    }
}
