/*
 * Handles row events of the fragment's genre list. Making a row active schedules a genre switch
 * through the fragment's handler. A click either edits rows, while the edit box is open, or opens
 * the genre, asking for the password first when the genre is locked. Each delayed post replaces
 * the pending message of the same kind.
 */
package app.radio

import android.os.Message
import android.view.KeyEvent
import android.view.View
import app.adapter.EditBoxAdapter
import app.channels.GenreAdapter
import app.dialog.ViewCallback
import app.programs.EpgEntry
import app.programs.PlaybackState

class RadioListCallbacks(
    val screen: RadioFragment,
    val genreAdapter: GenreAdapter,
    val channelAdapter: GenreAdapter,
) : ViewCallback<PlaybackState> {

    override fun onDispatch(item: EpgEntry?, action: ViewCallback.Direction?) {}

    override fun onKey(view: View?, code: Int, event: KeyEvent?): Boolean = false

    override fun onBind(item: PlaybackState?, position: Int, isActive: Boolean) {
        val state = item
        val screen = this.screen

        if (isActive) {
            val vm = screen.viewModel
            vm.getCurrentGenreId()

            if (state != null && !screen.moveMode) {
                if (state.genreName != vm.getCurrentGenreId()) {
                    screen.handler.run {
                        // Removing the pending message 1 first means that, while scrolling fast,
                        // only the row the user rests on for 200 ms gets selected.
                        removeMessages(1)
                        val msg = Message.obtain()
                        msg.what = 1
                        msg.obj = state.genreName
                        sendMessageDelayed(msg, 200L)
                    }
                    // A locked genre that is not yet current asks for the password, then runs
                    // FocusChannelsAction; every other case clears routeChanged.
                    if (screen.isAddable(state)) {
                        if (vm.currentGenreId != state.genreName) {
                            screen.unusedFlag = false
                            screen.showChannelListDialog(FocusChannelsAction(screen))
                        } else {
                            screen.routeChanged = false
                        }
                    } else {
                        screen.routeChanged = false
                    }
                }
            }
            // With the edit box open, the bump lets the state observer move the box beside the new
            // row, and the entries are rebuilt.
            if (screen.activeFocusId != -1) {
                screen.bumpRefreshCounter()
                val editBox = screen.editBox
                val adapter = editBox.adapter as EditBoxAdapter
                val items = screen.buildMenuItems()
                adapter.updateItems(items)
            }
        }
    }

    override fun onChange(position: Int, item: Any?) {
        val state = item as PlaybackState?
        val screen = this.screen
        if (state == null) return

        if (screen.activeFocusId != -1) {
            if (screen.currentSection == "8") {
                // Tick mode flips the mark and steps down, wrapping: with 5 rows, a click on
                // position 4 selects 0.
                state.isChecked = !state.isChecked
                val count = genreAdapter.itemCount
                if (count > 0) {
                    val next = position + 1
                    if (next < count) {
                        screen.genreView.selectedPosition = next
                    } else {
                        screen.genreView.selectedPosition = 0
                    }
                }
            } else if (screen.currentSection == "4") {
                // A click in move mode ends the move: the adapter is locked and the box falls back
                // to tick mode.
                channelAdapter.locked = true
                screen.currentSection = "8"
                screen.moveMode = false
                screen.refreshGenreItems()
            }
        } else {
            val vm = screen.viewModel
            vm.getCurrentGenreId()

            // Clicking the genre already shown does nothing unless it is locked.
            val action: () -> Unit = if (state.genreName == vm.getCurrentGenreId()) {
                if (!screen.isAddable(state)) {
                    return
                }
                GenreItemSelectAction(screen, state)
            } else {
                ChannelItemSelectAction(screen, state)
            }

            // Same test as isAddable; showChannelListDialog skips the prompt while the lock is
            // open.
            if (state.isPinned || state.rank != 0) {
                screen.showChannelListDialog(action)
                return
            }
            action.invoke()
        }
    }

    override fun onUpdate(position: Int, item: Any?) {}

    override fun onInvoke(action: () -> Unit): Boolean {
        val screen = this.screen
        screen.handler.run {
            val msg = Message.obtain()
            msg.what = 2
            msg.obj = action
            // Repeated calls within a second run only the last action, once.
            removeMessages(2)
            sendMessageDelayed(msg, 1000L)
        }
        return true
    }

    override fun onSelect(item: Any?): Boolean = false

    override fun onClear() {}
}
