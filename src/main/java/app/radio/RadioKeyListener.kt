/*
 * Listens to the password dialog: a correct password closes the dialog and runs its callback, and
 * a wrong one clears the input. D-pad up or down closes the dialog and moves the selection in
 * whichever list last had focus, genres or channels, wrapping around at either end.
 */
package app.radio

import android.view.KeyEvent
import app.channels.ChannelListAdapter
import app.channels.GenreAdapter
import app.dialog.PasswordDialogFragment
import com.calritor.onlinetv1.R

/** Password dialog listener: unlocks through the view model and moves the genre/channel selection on D-pad up/down. */
class RadioKeyListener(private val fragment: RadioFragment, private val controller: PasswordDialogFragment) : PasswordDialogFragment.PasswordListener {
    override fun onCancel() {
        // No action
    }

    override fun onPasswordComplete(password: String) {
        // The view model decides whether the password is accepted; the keyboard is hidden and the
        // dialog cancelled before the callback runs.
        if (fragment.viewModel.tryPassword(password)) {
            controller.setKeyboardVisible(false)
            controller.cancel()
            controller.invokeCallback()
            return
        }
        // Only a wrong password reaches here, and the dialog stays open for another try.
        controller.clearInput()
    }

    override fun onKey(keyCode: Int, event: KeyEvent?): Boolean {
        if (event == null) return false

        // Only the key press (ACTION_DOWN) acts; the matching release falls through to return
        // false.
        if (keyCode == KeyEvent.KEYCODE_DPAD_UP && event.getAction() == KeyEvent.ACTION_DOWN) {
            controller.setKeyboardVisible(false)
            controller.cancel()
            when (fragment.lastFocusId) {
                R.id.genre_view -> {
                    val adapter = fragment.genreView.getAdapter() as GenreAdapter
                    val count = adapter.itemCount
                    // With one item or none there is nowhere to move, but the key is still
                    // consumed.
                    if (count <= 1) return true
                    if (fragment.genreView.getSelectedPosition() == 0) {
                        // Wraps from the top to the last row: with 5 genres, pressing up at
                        // position 0 selects 4.
                        fragment.genreView.setSelectedPosition(count - 1)
                        return true
                    }
                    fragment.genreView.setSelectedPosition(fragment.genreView.getSelectedPosition() - 1)
                    return true
                }

                R.id.channels_view -> {
                    val chAdapter = fragment.channelsView.getAdapter() as ChannelListAdapter
                    val chCount = chAdapter.itemCount
                    if (chCount <= 1) return true
                    if (fragment.channelsView.getSelectedPosition() == 0) {
                        fragment.channelsView.setSelectedPosition(chCount - 1)
                        return true
                    }
                    fragment.channelsView.setSelectedPosition(fragment.channelsView.getSelectedPosition() - 1)
                    return true
                }
            }
            // Consumed even when focus was on neither list, after the dialog has already been
            // closed.
            return true
        }

        if (keyCode == KeyEvent.KEYCODE_DPAD_DOWN && event.getAction() == KeyEvent.ACTION_DOWN) {
            controller.setKeyboardVisible(false)
            controller.cancel()
            when (fragment.lastFocusId) {
                R.id.genre_view -> {
                    val adapter = fragment.genreView.getAdapter() as GenreAdapter
                    val count = adapter.itemCount
                    if (count <= 1) return true
                    // Wraps from the last row back to the top: with 5 genres, pressing down at
                    // position 4 selects 0.
                    if (fragment.genreView.getSelectedPosition() == count - 1) {
                        fragment.genreView.setSelectedPosition(0)
                        return true
                    }
                    fragment.genreView.setSelectedPosition(fragment.genreView.getSelectedPosition() + 1)
                    return true
                }

                R.id.channels_view -> {
                    val chAdapter = fragment.channelsView.getAdapter() as ChannelListAdapter
                    val chCount = chAdapter.itemCount
                    if (chCount <= 1) return true
                    if (fragment.channelsView.getSelectedPosition() == chCount - 1) {
                        fragment.channelsView.setSelectedPosition(0)
                        return true
                    }
                    fragment.channelsView.setSelectedPosition(fragment.channelsView.getSelectedPosition() + 1)
                    return true
                }
            }
            return true
        }
        // Other keys, and the release of up or down, are left to the dialog.
        return false
    }
}
