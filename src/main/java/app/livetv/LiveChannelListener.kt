/*
 * Focus and click callback for the genre list of LiveTvFragment. Gaining focus on a new genre
 * posts a 200 ms channel check and may reload the channel list. A click either edits the genre,
 * when an edit view is focused, or picks a task that selects the genre, toggles a smart genre or
 * sets the channel. lastGenreHolder is a shared reference that remembers the last focused genre
 * name across calls, and onInvoke queues work on the fragment with a one-second delay.
 */
package app.livetv

import android.view.KeyEvent
import android.view.View
import app.adapter.EditBoxAdapter
import app.dialog.ViewCallback
import app.programs.EpgEntry
import app.programs.GenreSelection
import app.tv.guide.GenreListAdapter
import kotlin.jvm.internal.Ref

internal class LiveChannelListener(
    private val owner: LiveTvFragment,
    private val genresAdapter: GenreListAdapter,
    private val channelsAdapter: GenreListAdapter,
    private val lastGenreHolder: Ref.ObjectRef<String?>
) : ViewCallback<GenreSelection> {
    /**
     * Key events and selections are not consumed here; returning false leaves them to the default
     * handling.
     */
    override fun onKey(v: View?, keyCode: Int, event: KeyEvent?): Boolean {
        return false
    }

    override fun onSelect(item: Any?): Boolean {
        return false
    }

    override fun onUpdate(action: Int, item: Any?) {
    }

    override fun onBind(item: GenreSelection?, action: Int, hasFocus: Boolean) {
        val home = owner
        // No work is done, and no task is posted, for a fragment that is detached or being
        // removed.
        if (home.isDetached || home.isRemoving) {
            return
        }

        if (hasFocus) {
            home.viewModel.getCurrentGenreId()
            // Null items are ignored, and so is any focus change while genreSelected is set.
            if (item != null && !home.genreSelected) {
                val name = home.viewModel.getCurrentGenreId()
                // The work runs unless the name matches both the current genre id and the last
                // focused name. Example: with current A and last B, focusing A runs and stores A;
                // focusing A again is skipped.
                if (item.genreName != name || item.genreName != lastGenreHolder.element) {
                    lastGenreHolder.element = item.genreName
                    // Posted as task 1 after 200 ms.
                    home.postDelayedTask(
                        1,
                        200L,
                        CheckChannelLambda(home, item)
                    )
                    if (home.isGenreSelectable(item)) {
                        val current = home.viewModel.selectedGenre
                        if (current != item.genreName) {
                            // Clears isAdapterReady before the channel list for the newly focused
                            // genre is loaded, with FocusChannelsLambda passed as the task.
                            home.isAdapterReady = false
                            home.loadChannelList(
                                FocusChannelsLambda(home, item)
                            )
                        } else {
                            // No reload is needed, so edgeReached is only cleared.
                            home.edgeReached = false
                        }
                    } else {
                        home.edgeReached = false
                    }
                }
            }

            // While a view id is focused (not -1), each genre focus bumps the counter and rebuilds
            // the edit box menu.
            if (home.focusedViewId != -1) {
                home.bumpCounter()
                val adapter = home.editBox.adapter
                val editAdapter = adapter as EditBoxAdapter
                val menu = home.buildMenuItems()
                editAdapter.updateItems(menu)
            }
        }
    }

    override fun onChange(action: Int, obj: Any?) {
        val item = obj as GenreSelection?
        if (item == null) {
            return
        }
        val home = owner
        val selectedId = home.focusedViewId
        val ad = genresAdapter
        // A focusedViewId other than -1 means the click edits the genre and never runs a selection
        // task.
        if (selectedId != -1) {
            val tab = home.currentTab
            if (tab == "8") {
                item.isLive = !item.isLive
                val count = ad.itemCount
                if (count > 0) {
                    // Selection moves to the next row and wraps to the top: with 5 items, a click
                    // at position 4 gives 5, which is not below 5, so row 0 is selected.
                    val newPosition = action + 1
                    if (newPosition < count) {
                        home.genreView.setSelectedPosition(newPosition)
                    } else {
                        home.genreView.setSelectedPosition(0)
                    }
                }
            } else if (tab == "4") {
                // From tab 4 the click puts the channel adapter in reorder mode, switches to tab 8
                // and refreshes the genres.
                channelsAdapter.reorderMode = true
                home.currentTab = "8"
                home.genreSelected = false
                home.refreshGenres()
            }
            return
        }

        home.viewModel.getCurrentGenreId()
        val selectedId2 = home.viewModel.getCurrentGenreId()
        val task: () -> Unit
        // A genre other than the current one is selected. The current genre is handled in place
        // and returns when it is not selectable; otherwise its channel is set.
        if (item.genreName != selectedId2) {
            task = GenreSelectLambda(home, item)
        } else if (!home.isGenreSelectable(item)) {
            if (item.isSmartGenre) {
                // Toggles the expanded smart genre; selecting it again collapses it
                val targetId: String =
                    if (ad.expandedId != item.genreName) item.genreName else ""
                val filtered = home.getFilteredChannels(targetId)
                val ad2 = home.genresAdapter
                val oldId = ad2.expandedId
                ad2.expandedId = targetId
                // The previously expanded genre and the new one are both marked selected before
                // the filtered list replaces the adapter's genres.
                val oldItem = ad2.findGenreById(oldId)
                if (oldItem != null) {
                    oldItem.isSelected = true
                }
                val newItem = ad2.findGenreById(targetId)
                if (newItem != null) {
                    newItem.isSelected = true
                }
                ad2.setGenres(filtered)
            } else {
                // A current genre that is neither selectable nor smart just moves focus to the
                // channel list.
                home.channelsView.requestFocus()
            }
            return
        } else {
            task = SetChannelLambda(home, item)
        }

        // Pinned or ranked items hand the task to loadChannelList; all others run it at once.
        if (item.isPinned || item.rank != 0) {
            home.loadChannelList(task)
        } else {
            task.invoke()
        }
    }

    override fun onClear() {
        owner.handleFocusMove()
    }

    override fun onInvoke(task: () -> Unit): Boolean {
        val home = owner
        // Queued as task 2 after 1000 ms; returning true reports the task as accepted.
        home.postDelayedTask(2, 1000L, task)
        return true
    }

    override fun onDispatch(
        item: EpgEntry?,
        direction: ViewCallback.Direction?
    ) {
    }
}
