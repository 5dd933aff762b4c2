/*
 * Handles keys and input for a PIN dialog shown over the VodFragment category list. The D-pad and
 * page keys close the dialog and move the category selection instead: up and down wrap around, and
 * the page keys step by ten and clamp at the ends. A finished input is checked against the channel
 * password and the super password. A match stores an unlock deadline in the view model and runs
 * the dialog's callback, while a mismatch only clears the input.
 */
package app.vod

import android.view.KeyEvent
import app.dialog.PasswordDialogFragment
import com.calritor.tv.presenters.vod.VodFragment
import app.adapters.GenreAdapter

class VodPasswordKeyHandler(
    private val fragment: VodFragment,
    private val controls: PasswordDialogFragment
) : PasswordDialogFragment.PasswordListener {

    override fun onKey(keyCode: Int, event: KeyEvent?): Boolean {
        // Without an event the key cannot be checked for ACTION_DOWN, so it is left unhandled.
        if (event == null) return false

        when (keyCode) {
            // Only key-down moves the selection; a key-up of these keys falls through to return
            // false.
            KeyEvent.KEYCODE_DPAD_UP -> if (event.action == KeyEvent.ACTION_DOWN) {
                controls.setKeyboardVisible(false)
                controls.cancel()
                val categories = fragment.categories_view
                val count = (categories.adapter as GenreAdapter).itemCount
                // With 0 or 1 items there is nowhere to move; with 5 items, up from position 0
                // wraps to 4.
                if (count > 1) {
                    if (categories.selectedPosition > 0) {
                        categories.setSelectedPosition(categories.selectedPosition - 1)
                    } else {
                        categories.setSelectedPosition(count - 1)
                    }
                }
                return true
            }

            KeyEvent.KEYCODE_DPAD_DOWN -> if (event.action == KeyEvent.ACTION_DOWN) {
                controls.setKeyboardVisible(false)
                controls.cancel()
                val categories = fragment.categories_view
                val count = (categories.adapter as GenreAdapter).itemCount
                if (count > 1) {
                    // With 5 items, down from the last position 4 wraps to 0.
                    if (categories.selectedPosition < count - 1) {
                        categories.setSelectedPosition(categories.selectedPosition + 1)
                    } else {
                        categories.setSelectedPosition(0)
                    }
                }
                return true
            }

            KeyEvent.KEYCODE_PAGE_UP -> if (event.action == KeyEvent.ACTION_DOWN) {
                controls.setKeyboardVisible(false)
                controls.cancel()
                val categories = fragment.categories_view
                if ((categories.adapter as GenreAdapter).itemCount > 0) {
                    // Steps back by 10, but any position of 10 or less goes to 0, e.g. 14 → 4 and
                    // 7 → 0.
                    if (categories.selectedPosition > 10) {
                        categories.setSelectedPosition(categories.selectedPosition - 10)
                    } else {
                        categories.setSelectedPosition(0)
                    }
                }
                return true
            }

            KeyEvent.KEYCODE_PAGE_DOWN -> if (event.action == KeyEvent.ACTION_DOWN) {
                controls.setKeyboardVisible(false)
                controls.cancel()
                val categories = fragment.categories_view
                val count = (categories.adapter as GenreAdapter).itemCount
                if (count > 0) {
                    // Steps forward by 10 while the result stays in range, otherwise goes to the
                    // last item, e.g. with 25 items, 12 → 22 and 18 → 24.
                    if (categories.selectedPosition + 10 < count) {
                        categories.setSelectedPosition(categories.selectedPosition + 10)
                    } else {
                        categories.setSelectedPosition(count - 1)
                    }
                }
                return true
            }
        }
        return false
    }

    /**
     * The input is accepted if it matches either the channel password or the super password.
     * unlocked records the result.
     */
    override fun onPasswordComplete(input: String) {
        val vm = fragment.viewModel
        val locksVM = vm.repository.settingDataSource
        val pin: String? = locksVM.channelPassword.value()
        val unlocked: Boolean
        if (input != pin && input != locksVM.superPassword) {
            unlocked = false
        } else {
            unlocked = true
            val timeout = locksVM.getLockTimeoutMillis()
            // The deadline is the current time plus the timeout, e.g. 60000 at time T stores
            // T+60000; a negative timeout stores -1.
            vm.positionTimestamp = if (timeout >= 0) timeout + System.currentTimeMillis() else -1L
        }

        if (unlocked) {
            controls.setKeyboardVisible(false)
            controls.cancel()
            controls.invokeCallback()
        } else {
            // A wrong input only clears the field, and the dialog stays open for another try.
            controls.clearInput()
        }
    }

    override fun onCancel() {
    }
}
