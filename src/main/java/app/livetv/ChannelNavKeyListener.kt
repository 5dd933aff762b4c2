/*
 * Handles a parental-lock password dialog on the live TV screen and lets the D-pad keep working
 * while it is open. A finished password goes to the fragment's view model. If it is accepted, the
 * dialog closes and runs its stored callback; otherwise the typed input is cleared. Up and Down
 * key presses close the dialog and move the selection in whichever list last had focus, the
 * channel list or the genre list, wrapping at either end.
 */
package app.livetv

import android.view.KeyEvent
import app.dialog.PasswordDialogFragment
import app.tv.guide.LiveChannelsAdapter
import app.tv.guide.GenreListAdapter
import com.calritor.onlinetv1.R

class ChannelNavKeyListener(
    private val fragment: LiveTvFragment,
    private val dialog: PasswordDialogFragment
) : PasswordDialogFragment.PasswordListener {

    /**
     * Cancelling changes nothing here: the list selection and the lock state are left as they
     * were.
     */
    override fun onCancel() {
    
    }

    override fun onPasswordComplete(password: String) {
        // The view model alone decides whether the password unlocks.
        val accepted = fragment.viewModel.updateParentalLock(password)
        if (accepted) {
            // The keyboard is hidden and the dialog cancelled before invokeCallback, so the
            // pending action runs with the prompt already closed.
            dialog.setKeyboardVisible(false)
            dialog.cancel()
            dialog.invokeCallback()
            return
        }

        // On a wrong password the dialog stays open with empty input for another try.
        dialog.clearInput()
    }

    /**
     * Only key-down events for Up and Down are consumed (true). A null event, a key-up and any
     * other key return false and are left to other handlers.
     */
    override fun onKey(keyCode: Int, event: KeyEvent?): Boolean {
        val keyEvent = event ?: return false

        if (keyCode == KeyEvent.KEYCODE_DPAD_UP && keyEvent.action == KeyEvent.ACTION_DOWN) {
            // Pressing Up abandons the password entry before any navigation happens.
            dialog.setKeyboardVisible(false)
            dialog.cancel()

            // Move the selection up in the focused list, wrapping to the last item
            when (fragment.lastFocusId) {
                R.id.channels_view -> {
                    val channelsView = fragment.channelsView
                    val channelsAdapter = channelsView.adapter as LiveChannelsAdapter
                    val itemCount = channelsAdapter.itemCount
                    // With zero or one item there is nowhere to move, but the key is still
                    // consumed.
                    if (itemCount <= 1) {
                        return true
                    }

                    // Wraps from the top. For example, with 5 channels, position 0 becomes 4.
                    if (channelsView.selectedPosition == 0) {
                        channelsView.selectedPosition = itemCount - 1
                        return true
                    }

                    channelsView.selectedPosition = channelsView.selectedPosition - 1
                    return true
                }
                
                // The same wrap rule is applied to the genre list through its own adapter.
                R.id.genre_view -> {
                    val genreView = fragment.genreView
                    val genreAdapter = genreView.adapter as GenreListAdapter
                    val itemCount = genreAdapter.itemCount
                    if (itemCount <= 1) {
                        return true
                    }

                    if (genreView.selectedPosition == 0) {
                        genreView.selectedPosition = itemCount - 1
                        return true
                    }

                    genreView.selectedPosition = genreView.selectedPosition - 1
                    return true
                }
                
                else -> {
                    // Focus was on some other view: the dialog has still been closed and the key
                    // is consumed, but no selection moves.
                    return true
                }
            }
        }

        if (keyCode == KeyEvent.KEYCODE_DPAD_DOWN && keyEvent.action == KeyEvent.ACTION_DOWN) {
            // Pressing Down likewise abandons the password entry first.
            dialog.setKeyboardVisible(false)
            dialog.cancel()

            // Move the selection down in the focused list, wrapping to the first item
            when (fragment.lastFocusId) {
                R.id.channels_view -> {
                    val channelsView = fragment.channelsView
                    val channelsAdapter = channelsView.adapter as LiveChannelsAdapter
                    val itemCount = channelsAdapter.itemCount
                    if (itemCount <= 1) {
                        return true
                    }

                    // Wraps from the bottom. For example, with 5 channels, position 4 becomes 0;
                    // any other position moves down by one.
                    if (channelsView.selectedPosition == itemCount - 1) {
                        channelsView.selectedPosition = 0
                        return true
                    }

                    channelsView.selectedPosition = channelsView.selectedPosition + 1
                    return true
                }
                
                // Mirrors the channel case for the genre list.
                R.id.genre_view -> {
                    val genreView = fragment.genreView
                    val genreAdapter = genreView.adapter as GenreListAdapter
                    val itemCount = genreAdapter.itemCount
                    if (itemCount <= 1) {
                        return true
                    }

                    if (genreView.selectedPosition == itemCount - 1) {
                        genreView.selectedPosition = 0
                        return true
                    }

                    genreView.selectedPosition = genreView.selectedPosition + 1
                    return true
                }
                
                else -> {
                    return true
                }
            }
        }

        // All other keys and key-up events fall through unconsumed.
        return false
    }
}
