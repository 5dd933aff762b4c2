/*
 * Handles the parental-lock password dialog on the search screen. An accepted password closes the
 * dialog and runs its stored callback; a rejected one clears the input. Up and Down key presses
 * close the dialog and move the selection in the searchChannels list.
 */
package app.livetv

import android.view.KeyEvent
import app.dialog.PasswordDialogFragment
import app.tv.guide.LiveChannelsAdapter
import com.calritor.tv.presenters.live.SearchFragment

class SearchChannelsKeyListener(
    private val presenter: SearchFragment,
    private val dialog: PasswordDialogFragment
) : PasswordDialogFragment.PasswordListener {

    override fun onCancel() {
    
    }

    override fun onPasswordComplete(password: String) {
        val accepted = presenter.viewModel.updateParentalLock(password)
        if (accepted) {
            dialog.setKeyboardVisible(false)
            // Cancelling before invokeCallback means the deferred action runs with the prompt
            // already closed.
            dialog.cancel()
            dialog.invokeCallback()
            return
        }

        // A wrong password leaves the dialog open with empty input.
        dialog.clearInput()
    }

    override fun onKey(keyCode: Int, event: KeyEvent?): Boolean {
        val keyEvent = event ?: return false

        if (keyCode == KeyEvent.KEYCODE_DPAD_UP && keyEvent.action == KeyEvent.ACTION_DOWN) {
            dialog.setKeyboardVisible(false)
            dialog.cancel()
            // Up does not wrap: at position 0, or a negative one, the key is consumed with no
            // move.
            if (presenter.searchChannels.selectedPosition <= 0) {
                return true
            }

            presenter.searchChannels.selectedPosition = presenter.searchChannels.selectedPosition - 1
            return true
        }

        if (keyCode == KeyEvent.KEYCODE_DPAD_DOWN && keyEvent.action == KeyEvent.ACTION_DOWN) {
            dialog.setKeyboardVisible(false)
            dialog.cancel()
            val channelsView = presenter.searchChannels
            val channelsAdapter = channelsView.adapter as LiveChannelsAdapter
            val itemCount = channelsAdapter.itemCount
            // With zero or one result, Down is consumed without moving.
            if (itemCount <= 1) {
                return true
            }

            // Wrap around to the first channel after the last one
            if (channelsView.selectedPosition == itemCount - 1) {
                // For example, with 3 results, position 2 becomes 0.
                channelsView.selectedPosition = 0
                return true
            }

            channelsView.selectedPosition = channelsView.selectedPosition + 1
            return true
        }

        // Other keys and key-up events are not consumed.
        return false
    }
}
