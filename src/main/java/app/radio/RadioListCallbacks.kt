package app.radio

import android.os.Message
import android.view.KeyEvent
import android.view.View
import app.adapter.LiveEditBoxAdapter
import app.channels.RadioGenresAdapter
import app.dialog.ViewCallback
import app.programs.PlaybackState

/**
 * Binds focus and click events from the genre and channel lists to the screen; handlers with empty
 * bodies or constant returns ignore those events.
 */
class RadioListCallbacks(
    val screen: RadioFragment,
    val genreAdapter: RadioGenresAdapter,
    val channelAdapter: RadioGenresAdapter,
) : ViewCallback<PlaybackState> {

    override fun onDispatch(item: PlaybackState, action: ViewCallback.Direction?) {}

    override fun onKey(view: View?, code: Int, event: KeyEvent?): Boolean = false

    override fun onBind(item: PlaybackState, position: Int, isActive: Boolean) {
        val state = item
        val screen = this.screen

        if (isActive) {
            val vm = screen.viewModel
            vm.currentGenreId

            if (state != null && !screen.moveMode) {
                if (state.genreName != vm.currentGenreId) {
                    screen.handler.run {
                        // Removing pending message 1 before posting means only the latest genre
                        // change within 200 ms is delivered.
                        removeMessages(1)
                        val msg = Message.obtain()
                        msg.what = 1
                        msg.obj = state.genreName
                        sendMessageDelayed(msg, 200L)
                    }
                    if (screen.isAddable(state)) {
                        if (vm.activeGenreId != state.genreName) {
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
            // Any bind in this mode rebuilds the edit box menu, so its items follow the newly
            // active row.
            if (screen.activeFocusId != -1) {
                screen.bumpRefreshCounter()
                val editBox = screen.edit_box
                val adapter = editBox.adapter as LiveEditBoxAdapter<*>
                val items = screen.buildMenuItems()
                adapter.updateItems(items)
            }
        }
    }

    override fun onChange(item: PlaybackState, position: Int) {
        val state = item
        val screen = this.screen
        if (state == null) return

        if (screen.activeFocusId != -1) {
            // In section "8" a click toggles isLive and moves selection to the next genre,
            // wrapping to 0 at the end: with 5 items, position 4 goes to 0.
            if (screen.currentSection == "8") {
                state.isLive = !state.isLive
                val count = genreAdapter.itemCount
                if (count > 0) {
                    val next = position + 1
                    if (next < count) {
                        screen.genre_view.selectedPosition = next
                    } else {
                        screen.genre_view.selectedPosition = 0
                    }
                }
            } else if (screen.currentSection == "4") {
                // Leaving section "4" locks the channel adapter and ends move mode before the
                // genre items are redrawn.
                channelAdapter.locked = true
                screen.currentSection = "8"
                screen.moveMode = false
                screen.refreshGenreItems()
            }
        } else {
            val vm = screen.viewModel
            vm.currentGenreId

            // For the current genre, a row that is not addable does nothing; another genre selects
            // the channel instead.
            val action: () -> Unit = if (state.genreName == vm.currentGenreId) {
                if (!screen.isAddable(state)) {
                    return
                }
                GenreItemSelectAction(screen, state)
            } else {
                ChannelItemSelectAction(screen, state)
            }

            // Pinned or ranked rows run the action only through the channel list dialog; other
            // rows run it at once.
            if (state.isPinned || state.rank != 0) {
                screen.showChannelListDialog(action)
                return
            }
            action.invoke()
        }
    }

    override fun onUpdate(item: PlaybackState, position: Int) {}

    override fun onInvoke(action: () -> Unit): Boolean {
        val screen = this.screen
        screen.handler.run {
            val msg = Message.obtain()
            msg.what = 2
            msg.obj = action
            // Only the latest action survives: a new one within 1000 ms replaces the pending
            // message 2.
            removeMessages(2)
            sendMessageDelayed(msg, 1000L)
        }
        return true
    }

    override fun onSelect(item: PlaybackState): Boolean = false

    override fun onClear() {}
}
