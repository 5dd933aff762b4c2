/*
 * Handles item choices, focus changes, row-state queries and left/right keys for one column of
 * grids in a video detail screen. onResult acts on a chosen item: action items add to favourites,
 * play, restart, open audio or related screens, and series, season or episode items build a
 * PlayStatus, post it to the view model and start playback or close the detail. onChanged follows
 * focus, keeps fragment.selectedIndices as the index path of the focused entry, and calls
 * populateList from the deepest node that did not change. createView reports whether a row is
 * playing or selected, and onKey moves focus between neighbouring visible grids. The methods share
 * state through fragment.viewModel's status, currentNode and playMode.
 */
package app.vod

import android.app.Activity
import android.view.KeyEvent
import android.view.View
import androidx.fragment.app.FragmentActivity
import androidx.leanback.widget.VerticalGridView
import app.adapters.VideoDetailAdapter
import app.dialog.FullScreenDialog
import app.dialog.ViewEventListener
import app.programs.Series
import app.programs.VodInfo2
import app.settings2.VodViewModel
import com.calritor.onlinetv1.R
import com.calritor.tv.presenters.vod.VodPlayActivity

/**
 * index is the position of this handler's grid in fragment.gridViews; onKey, createView and the
 * trailing redraw loop all read it.
 */
class VodDetailKeyHandler(val fragment: VideoDetailFragment, val index: Int) :
    ViewEventListener<VideoDetailAdapter.ItemData> {

    override fun onResult(data: VideoDetailAdapter.ItemData) {
        val id = data.id
        when (data.type) {
            "action" -> {
                when (id) {
                    "add" -> {
                        // The film's country value is passed as the film id here and in every
                        // status comparison below.
                        val result = fragment.viewModel.toggleFavorite(fragment.film.country, true)
                        // The result's ordinal picks the message: 1, 2 and 3 each map to an error
                        // string, and any other ordinal, such as 0, maps to add_success.
                        val resource = when (result.ordinal) {
                            1 ->  R.string.number_is_full
                            2 ->  R.string.channel_is_exist
                            3 ->  R.string.unknown_error
                            else -> R.string.add_success
                        }
                        val message = fragment.getString(resource)
                        val context = fragment.requireContext()
                        val title = fragment.getString(R.string.add_to_favorite)
                        val ok = fragment.getString(R.string.ok)
                        val dialog = FullScreenDialog()
                        dialog.title = title
                        dialog.message = message
                        dialog.firstLabel = ok
                        dialog.firstCallback = null
                        dialog.secondLabel = null
                        dialog.secondCallback = null
                        dialog.dismissCallback = null
                        // The timeout is 5 * 1000 = 5000.
                        dialog.timeout = 5 * 1000L
                        // The dialog is shown only while the context is a live Activity; otherwise
                        // the result is dropped silently, and the method still returns without
                        // dismissing the detail.
                        if (context is Activity && !context.isFinishing && !context.isDestroyed) {
                            dialog.show((context as FragmentActivity).supportFragmentManager, "CustomFullScreenDialog")
                        }
                        return
                    }
                    "play" -> {
                        // The status is compared with one that copies the current deepIds, series
                        // and position but uses this film's id. On a mismatch the handler returns
                        // without dismissing.
                        if (fragment.viewModel.status != VodViewModel.PlayStatus(fragment.film.country, fragment.viewModel.status.deepIds, fragment.viewModel.status.series, fragment.viewModel.status.position)) {
                            return
                        }
                        // In a nonzero playMode the host is asked to show its content before the
                        // dismiss below.
                        if (fragment.viewModel.playMode != 0) {
                            fragment.host?.showContent()
                        }
                    }
                    "jump" -> {
                        val status = fragment.viewModel.status
                        // A restart only applies when the stored status belongs to this film;
                        // otherwise nothing changes and the detail stays open.
                        if (status.filmId != fragment.film.country) {
                            return
                        }
                        // The position is cleared on the shared status object, so later reads of
                        // viewModel.status see 0 even if no seek happens.
                        status.position = 0L
                        when (fragment.requireActivity()) {
                            is VodPlayActivity -> {
                                val activity = fragment.requireActivity() as VodPlayActivity
                                // With playMode 0 and a player present, the seek goes to the
                                // player directly: immediately if it is in a playback state, or as
                                // seekWhenPrepared so it applies once preparation ends.
                                if (activity.viewModel.playMode == 0 && activity.player.playerId != -1) {
                                    if (activity.player.isInPlaybackState) {
                                        activity.player.seekToPosition(0L)
                                    } else {
                                        activity.player.seekWhenPrepared = 0L
                                    }
                                } else {
                                    // Otherwise playback is restarted, with seekReset raised first
                                    // so the restart begins at 0.
                                    activity.seekReset = true
                                    val link = activity.pendingLink
                                    if (link != null) {
                                        activity.viewModel.playMode = 0
                                        // A pending link is replayed from 0 in playMode 0, and
                                        // seekReset is lowered again once startPlayback returns.
                                        activity.startPlayback(link, 0L)
                                        activity.seekReset = false
                                    } else {
                                        // Without a pending link the current node is played again
                                        // and seekReset stays true; the !! throws if there is no
                                        // current node.
                                        activity.viewModel.playNode(activity.viewModel.currentNode!!, false)
                                    }
                                }
                            }
                            else -> {}
                        }
                    }
                    "audio" -> {
                        // The callback is stored before the dismiss that follows the when, so the
                        // detail closes first and AudioListOpener is left to run afterwards.
                        fragment.dismissCallback = AudioListOpener(fragment)
                    }
                    // The film's TMDB screen opens over the detail, which stays for Back.
                    "related" -> {
                        fragment.showTmdbFilm()
                        return
                    }
                    else -> { return }
                }
                // Only "play", "jump" and "audio" reach this dismiss; the other action ids return
                // earlier.
                fragment.dismiss()
                return
            }
            "series", "season", "episode" -> {
                var child = data.other
                if (child != null) {
                    if (data.type != "series") {
                        // For season and episode rows, data.other is the parent and id names the
                        // child inside it; the !! throws when findNode finds nothing.
                        child = fragment.viewModel.findNode(child, id)!!
                    }
                    when (child) {
                        is VodInfo2 -> {
                            // Only "series" rows carry a numeric series index in their id; season
                            // and episode rows give null here.
                            val idx = if (data.type == "series") id.toIntOrNull() else null
                            val oldStatus = fragment.viewModel.status
                            oldStatus.toString()
                            // Choosing the series already in the status, or a row with no index,
                            // only closes the detail.
                            if (idx == null || idx == oldStatus.series) {
                                fragment.dismiss()
                            } else {
                                // A different series starts fresh: empty id and index paths and
                                // position 0. For example, status.series 2 and a chosen "3" post
                                // series 3 and play the node.
                                val status = VodViewModel.PlayStatus(fragment.film.country, ArrayList(), idx, 0L, ArrayList())
                                fragment.viewModel.postStatus(status)
                                fragment.viewModel.playNode(child, false)
                            }
                        }
                        is Series -> {
                            var idx = if (data.type == "series") id.toIntOrNull() else null
                            val oldStatus = fragment.viewModel.status
                            val oldIds = VodViewModel.collectIds(child)
                            val oldIndices = VodViewModel.collectIndexes(child)
                            val currentNode = fragment.viewModel.currentNode
                            // adjusted is true when the chosen node is the current node or one of
                            // its ancestors, because its id path is a prefix of the current node's
                            // id path.
                            val adjusted = child == currentNode
                                    || isPrefixOf(if (currentNode != null) VodViewModel.collectIds(currentNode) else ArrayList(), VodViewModel.collectIds(child))
                            if (adjusted) {
                                // For such an ancestor, the deeper ids already in the status are
                                // appended, so the new status keeps pointing at the same leaf; the
                                // series index also falls back to the current one.
                                if (oldIds.size < oldStatus.deepIds.size) oldIds.addAll(oldStatus.deepIds.subList(oldIds.size, oldStatus.deepIds.size))
                                if (idx == null) idx = oldStatus.series
                            }
                            // The index path is always padded with the status's deeper indices, so
                            // afterwards it is never shorter than oldStatus.indices.
                            if (oldStatus.indices.size > oldIndices.size) oldIndices.addAll(oldStatus.indices.subList(oldIndices.size, oldStatus.indices.size))
                            val status = VodViewModel.PlayStatus(fragment.film.country, oldIds, idx ?: 0, 0L, oldIndices)
                            // The comparison ignores position, so a choice that only repeats the
                            // current status lands in the else branch.
                            if (status != oldStatus.copy(position = 0L)) {
                                var lastPosition = 0L
                                // A resume position is kept only when no series index was given,
                                // the node has series files, and both index paths have the same
                                // length.
                                if (idx == null && child.seriesFiles > 0 && oldStatus.indices.size == oldIndices.size) {
                                    var matched = true
                                    // Every index but the last must match. For example, old
                                    // [1,4,2] and new [1,4,5] match on 1 and 4, so the old
                                    // position carries over to a sibling entry.
                                    for (i in 0 until oldIndices.size - 1) {
                                        if (oldStatus.indices[i] != oldIndices[i]) {
                                            matched = false
                                            break
                                        }
                                    }
                                    lastPosition = if (matched) { oldStatus.position } else { 0L }
                                }
                                status.position = lastPosition
                                fragment.viewModel.postStatus(status)
                                fragment.viewModel.playNode(child, false)
                                oldStatus.toString()
                                status.toString()
                            } else {
                                // The same status in a nonzero playMode plays the node again; in
                                // playMode 0 the detail just closes.
                                if (fragment.viewModel.playMode != 0) {
                                    fragment.viewModel.playNode(child, false)
                                } else {
                                    fragment.dismiss()
                                }
                            }
                        }
                        else -> {}
                    }
                }
            }
            else -> return
        }
        // Grids 1 through index redraw their selected row; the range is empty when index is 0. The
        // work is posted so it runs after the current pass, and it uses the adapter's selected row when
        // the grid reports no selection.
        for (i in 1..index) {
            val grid = fragment.gridViews[i] as VerticalGridView
            val selectedIndex = grid.selectedPosition
            val adapter = grid.adapter as VideoDetailAdapter
            grid.post(Runnable {
                // With no reported selection, the row is the first item whose callback answers
                // true to event 2, or -1 if none does.
                val position = if (selectedIndex <= -1) { (0 until adapter.itemCount).firstOrNull { adapter.itemCallback?.createView(2, it, adapter.items[it] as VideoDetailAdapter.ItemData) == true } ?: -1 } else { selectedIndex }
                // The bounds check covers rows removed between posting and running.
                if (adapter.itemCount > position && -1 != position) {
                    adapter.notifyItemChanged(position)
                }
            })
        }
    }

    override fun onChanged(item: VideoDetailAdapter.ItemData, focused: Boolean) {
        val id = item.id
        when (item.type) {
            "action" -> {
                // Only focus gained is handled; losing focus does nothing.
                if (focused) {
                    when (id) {
                        "play" -> {}
                        "audio" -> {
                            // The first focus on "audio" or "jump" after auto-focus was armed
                            // turns it off and rebuilds the list from the top.
                            if (fragment.shouldAutoFocus) {
                                fragment.shouldAutoFocus = false
                                fragment.populateList(null)
                            }
                        }
                        "jump" -> {
                            if (fragment.shouldAutoFocus) {
                                fragment.shouldAutoFocus = false
                                fragment.populateList(null)
                            }
                        }
                        "more" -> {
                            // Focusing "more" on a film with children arms auto-focus, clears the
                            // selected path and rebuilds from the film.
                            if (VodViewModel.hasChildren(fragment.film)) {
                                if (!fragment.shouldAutoFocus) {
                                    fragment.shouldAutoFocus = true
                                }
                                fragment.selectedIndices.clear()
                                fragment.populateList(null)
                            }
                        }
                        "related" -> {}
                        "add" -> {}
                        else -> {}
                    }
                }
            }
            "series", "season", "episode" -> {
                if (focused) {
                    val selectEnd = item.type == "series"
                    var child = item.other
                    if (!selectEnd) {
                        // As in onResult, season and episode rows are resolved from their parent;
                        // the !! throws on a null parent or an unknown id.
                        child = fragment.viewModel.findNode(child!!, id)
                    }
                    val target: Any = child!!
                    if (target is Series) {
                        val viewModel = fragment.viewModel
                        val parent = target.parent
                        // counts pairs the parent's number of loaded entries with a second count
                        // taken from the parent; other parent types skip the neighbour lookup.
                        val counts = when (parent) {
                            is VodInfo2 -> Pair(parent.episodes.size, parent.currentEpisode)
                            is Series -> Pair(parent.children.size, parent.seriesFiles)
                            else -> null
                        }
                        // Look up the adjacent entries and load the ones that are missing
                        if (counts != null && counts.first >= counts.second) {
                            val (previous, next) = viewModel.getAdjacentIndices(target.seriesIndex, parent)
                            val repository = viewModel.repository
                            // A neighbour that is out of range falls back to the target itself, so
                            // only in-range neighbours missing from the repository are loaded.
                            val nextSeries = if (next > 0) repository.findSeries(next, parent) else target
                            val previousSeries = if (previous >= 0) repository.findSeries(previous, parent) else target
                            if (nextSeries == null) {
                                viewModel.loadSeries(next, parent)
                            }
                            if (previousSeries == null) {
                                viewModel.loadSeries(previous, parent)
                            }
                        }
                    }
                    // indices becomes the index path from the film down to the focused node.
                    val indices = VodViewModel.collectIndexes(target)
                    if (selectEnd) {
                        val seriesNames = when (target) {
                            is VodInfo2 -> target.seriesArray
                            is Series -> target.seriesArray
                            else -> null
                        }
                        // Series rows add the position of their id in the node's seriesArray, or
                        // -1 when the id is not there or there is no array.
                        indices.add(seriesNames?.indexOf(id) ?: -1)
                    }
                    indices.toString()
                    val selectedIndices = fragment.selectedIndices
                    selectedIndices.toString()
                    if (indices.size == 1) {
                        // A path of length 1 is a top-level entry, whose description is shown.
                        fragment.bindDescription(target)
                    }
                    var node: Any? = target
                    // A path no longer than the current selection is compared index by index while
                    // walking down from the film. For example, selection [0,2,1] and focus [0,3]
                    // differ at the second step, so node stops at the film's child 0.
                    if (indices.size <= selectedIndices.size) {
                        node = fragment.film
                        var ignore = true
                        for ((position, i) in indices.withIndex()) {
                            if (i != selectedIndices[position]) {
                                ignore = false
                                break
                            }
                            node = fragment.viewModel.findChild(i, node!!)
                        }
                        // The focused path equals the current selection: nothing to rebuild
                        if (ignore) {
                            indices.toString()
                            selectedIndices.toString()
                            return
                        }
                    }
                    // The new path replaces the selection, and the rebuild starts from the deepest
                    // node both paths share, or from the target when the new path is longer.
                    selectedIndices.clear()
                    selectedIndices.addAll(indices)
                    indices.toString()
                    selectedIndices.toString()
                    fragment.populateList(node)
                }
            }
        }
    }

    override fun createView(event: Int, position: Int, item: VideoDetailAdapter.ItemData) : Any? {
        when (event) {
            // Events 1 and 3 ask whether a series, season or episode row is the one now playing;
            // other row types answer null.
            1, 3 -> {
                when (item.type) {
                    "series", "season", "episode" -> {
                        val ids0 = fragment.viewModel.status
                        // The !! throws when nothing is playing.
                        val status = fragment.viewModel.currentNode!!
                        val idsX = VodViewModel.collectIds(status)
                        val idsY = if (item.other != null) { VodViewModel.collectIds(item.other!!) } else { mutableListOf() }
                        val indexY = if (item.other != null) { VodViewModel.collectIndexes(item.other!!) } else { mutableListOf<Int>() }
                        idsY.toString()
                        indexY.toString()
                        // result1 holds when the row's node lies on the path to the current node,
                        // because its ids are a prefix of the current node's ids.
                        val result1 = idsY.size <= idsX.size && run {
                            for (i in idsY.indices) {
                                if (idsY[i] != idsX[i]) {
                                    return@run false
                                }
                            }
                            return@run true
                        }
                        if (result1) {
                            // The expected id is the current path's next step below the row's
                            // node. For example, current ids [a,b,c] and row ids [a] give b; when
                            // the row's node is the current node, the status series number is used
                            // instead.
                            val expected = if (idsX.size > idsY.size) { idsX[idsY.size] } else { ids0.series.toString() }
                            val playing = item.id == expected
                            if (event == 3) {
                                // Event 3 reports only the match; event 1 also needs playMode 0
                                // and a player that is not showing a message.
                                return playing
                            }
                            if (playing && fragment.viewModel.playMode == 0) {
                                return !(fragment.requireActivity() as VodPlayActivity).player.isMessageShowing()
                            }
                        }
                        return false
                    }
                    else -> {
                        return null
                    }
                }
            }
            // Event 2 asks whether the row is the selected one in this handler's grid; the redraw
            // loop in onResult uses it to find a row.
            2 -> {
                return this.index.let {
                    val grid = fragment.gridViews[it] as VerticalGridView
                    (position == grid.selectedPosition)
                }
            }
            else -> {
                return null
            }
        }
    }

    override fun onKey(v: View, keyCode: Int, event: KeyEvent): Boolean {
        val index = this.index
        when (keyCode) {
            KeyEvent.KEYCODE_DPAD_LEFT -> {
                when (event.action) {
                    KeyEvent.ACTION_UP -> {
                        // Key-up events for left and right are consumed, so only key-down moves
                        // focus.
                        return true
                    }
                    else -> {
                        index.let {
                            // Focus moves to the grid on the left only when there is one and it is
                            // visible; the key is consumed either way, so focus never leaves the
                            // grids sideways.
                            if (it > 0 && (fragment.gridViews[it - 1] as VerticalGridView).visibility == View.VISIBLE) {
                                fragment.gridViews[it - 1].requestFocus()
                            }
                        }
                        return true
                    }
                }
            }

            KeyEvent.KEYCODE_DPAD_RIGHT -> {
                when (event.action) {
                    KeyEvent.ACTION_UP -> {
                        return true
                    }
                    else -> {
                        // Moving right likewise needs a next grid that is visible, and the key is
                        // consumed even when no move happens.
                        if (index + 1 < fragment.gridViews.size) {
                            if ((fragment.gridViews[index + 1] as VerticalGridView).visibility == View.VISIBLE) {
                                fragment.gridViews[index + 1].requestFocus()
                            }
                        }
                        return true
                    }
                }
            }

            else -> {
                // Every other key returns false, so the grid's default handling still runs.
                return false
            }
        }
    }
}

/** prefix is the start of path: the node with the ids prefix is path's node or one of its parents. */
private fun isPrefixOf(path: List<String>, prefix: List<String>): Boolean =
    prefix.size <= path.size && path.subList(0, prefix.size) == prefix
