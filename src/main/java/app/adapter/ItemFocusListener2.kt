/*
 * Handles focus changes on items of six kinds of lists: edit boxes, main actions, live EPG, PVR
 * genres, channels and VOD genres. Each branch first reports the item, position and focus flag to
 * its adapter's listener, then updates the selected, activated, alpha or scale state of the views.
 * The genre and channel kinds compare the item with the adapter's selected id or path and mark the
 * matching row activated. They clear the previously activated row through the adapter's
 * focusedView or selectedHolder, so one row per adapter stays activated. The position is captured
 * when the listener is built and does not follow later moves of the item.
 */
package app.adapter

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.adapters.SelectHolderAction
import app.channels.ChannelListAdapter
import app.programs.Channel
import app.programs.EpgEntry
import app.programs.ProgramList
import app.tv.guide.FocusStateUpdater
import app.tv.guide.LiveEpgAdapter
import app.ui.list.GenreAdapter
import app.ui.list.GenreSelectAction
import com.calritor.tv.room.data.model.live.PvrVideo
import com.calritor.tvrecyclerview.VerticalGridView
import androidx.core.view.ViewCompat

/**
 * Focus listener for list items; [kind] tells which adapter [owner], [item] and [holder]
 * belong to.
 */
class ItemFocusListener2(
    val owner: RecyclerView.Adapter<*>?,
    val item: Any?,
    val position: Int,
    val holder: RecyclerView.ViewHolder?,
    val kind: Int,
) : View.OnFocusChangeListener {
    /**
     * Each branch casts owner, item and holder to the types for its kind, and a mismatch throws
     * ClassCastException. Every kind above 4 is treated as the VOD genre adapter
     * (app.adapters.GenreAdapter).
     */
    override fun onFocusChange(v: View, hasFocus: Boolean) {
        val kind = this.kind
        val owner = this.owner
        val item = this.item
        val position = this.position
        val holder = this.holder
        when (kind) {
            0 -> {
                val adapter = owner as EditBoxAdapter
                val data = item as EditBoxAdapter.ItemData
                val viewHolder = holder as EditBoxAdapter.ItemViewHolder
                val listener = adapter.selectionListener
                // The listener is told before any view state changes, and a null listener is
                // skipped.
                listener?.onBind(data, position, hasFocus)
                viewHolder.titleView.setSelected(hasFocus)
                // applyState gets 2 when the row is focused and 1 when it is not.
                viewHolder.applyState(if (hasFocus) 2 else 1)
            }
            1 -> {
                val adapter = owner as MainActionAdapter
                val data = item as Any
                val viewHolder = holder as MainActionAdapter.MainActionViewHolder
                val listener = adapter.action.onItemViewListener
                listener?.onChanged(data, hasFocus)
                if (hasFocus) {
                    // After focus is handed to itemsView, v.hasFocus() is true only while v or one
                    // of its descendants holds focus.
                    viewHolder.itemsView.requestFocus()
                }
                val hasFocus2 = v.hasFocus()
                // When focus is lost, nothing is undone here; the styling is reverted only when
                // another item of the same adapter gains focus.
                if (!hasFocus2) {
                    return
                }
                v.setSelected(true)
                // Only one holder keeps the enlarged styling: the previous one, if different, is
                // deselected and animated back to scale 1 and translationZ 1 at alpha 0.7.
                if (adapter.selectedHolder != viewHolder) {
                    adapter.selectedHolder?.itemView?.setSelected(false)
                    adapter.selectedHolder?.itemView?.let {
                        val previousView = it
                        previousView.setAlpha(0.7f)
                        val animator = ViewCompat.animate(previousView)
                        animator.scaleX(1f)
                        animator.scaleY(1f)
                        animator.translationZ(1f)
                        animator.start()
                    }
                }
                v.setAlpha(1f)
                val focusedView = v
                val animator = ViewCompat.animate(focusedView)
                animator.scaleX(1.2f)
                animator.scaleY(1.2f)
                animator.translationZ(5f)
                animator.start()
                // Storing the holder here lets the next focused item shrink this one back.
                adapter.selectedHolder = viewHolder
            }
            2 -> {
                val adapter = owner as LiveEpgAdapter
                val entry = item as EpgEntry
                val viewHolder = holder as LiveEpgAdapter.ProgramViewHolder
                val listener = adapter.selectionListener
                listener?.onBind(entry, position, hasFocus)
                val titleView = viewHolder.titleView
                if (hasFocus) {
                    // On focus gain, an activated row has applyFocusColor called with false, and
                    // on focus loss the call gets true.
                    if (v.isActivated()) {
                        viewHolder.applyFocusColor(v, false)
                    }
                    // A true result from onInvoke means the listener took over the title styling.
                    // A null listener counts as false, so the title's selected state then follows
                    // v.hasFocus().
                    val consumed = adapter.selectionListener?.onInvoke(FocusStateUpdater(viewHolder, v)) ?: false
                    if (!consumed) {
                        titleView.setSelected(v.hasFocus())
                    }
                } else {
                    if (v.isActivated()) {
                        viewHolder.applyFocusColor(v, true)
                    }
                    titleView.setSelected(false)
                }
            }
            3 -> {
                val adapter = owner as GenreAdapter
                val data = item as PvrVideo?
                val viewHolder = holder as GenreAdapter.GenreViewHolder
                val listener = adapter.itemCallback
                listener?.onBind(data, position, hasFocus)
                val path = data?.path
                // Item may be null; then path is null and the row matches only when selectedPath
                // is also null. The isActivated check stops repeated focus events from redoing the
                // swap of focusedView.
                if (adapter.selectedPath == path && !viewHolder.itemView.isActivated()) {
                    viewHolder.itemView.setActivated(true)
                    adapter.focusedView?.let {
                        it.setActivated(false)
                        GenreAdapter.GenreViewHolder.applyTextState(it, 1)
                    }
                    adapter.focusedView = viewHolder.itemView
                }
                val nameTextView = viewHolder.nameView
                if (hasFocus) {
                    val rect = Rect()
                    // getLocalVisibleRect returns false when no part of v is visible, so the grid
                    // scrolls to the item's position; a partly visible item is left where it is.
                    if (!v.getLocalVisibleRect(rect)) {
                        val parent = v.parent as VerticalGridView
                        parent.scrollToPosition(position)
                    }
                    // Text state 1 marks a row that lost activation, 2 a focused row, and 3 an
                    // activated row that lost focus.
                    GenreAdapter.GenreViewHolder.applyTextState(viewHolder.itemView, 2)
                    val forwarded = adapter.itemCallback?.onInvoke(GenreSelectAction(viewHolder)) ?: false
                    if (!forwarded) {
                        nameTextView.setSelected(true)
                    }
                } else {
                    nameTextView.setSelected(false)
                    if (viewHolder.itemView.isActivated()) {
                        GenreAdapter.GenreViewHolder.applyTextState(viewHolder.itemView, 3)
                    }
                }
            }
            4 -> {
                val adapter = owner as ChannelListAdapter
                val data = item as Channel?
                val viewHolder = holder as ChannelListAdapter.ChannelViewHolder
                val listener = adapter.selectionListener
                listener?.onBind(data, position, hasFocus)
                val selectedId = adapter.selectedId
                val channelId = data?.channelId
                // Example: selectedId 7 and channelId 7 give true; with a null item, only a null
                // selectedId matches.
                val selectedFlag = selectedId == channelId
                val provider = adapter.dataSource
                if (selectedFlag && !viewHolder.itemView.isActivated()) {
                    viewHolder.itemView.setActivated(true)
                    // The previous holder is repainted as unselected before this holder replaces
                    // it. Its selected-position flag comes from the data source's current selected
                    // position.
                    if (adapter.selectedHolder != viewHolder) {
                        adapter.selectedHolder?.let {
                            val anotherHolder = it
                            anotherHolder.updateFocus(false, provider.getSelectedPosition() == anotherHolder.adapterPosition, adapter.dimmed)
                        }
                        adapter.selectedHolder = viewHolder
                    }
                }
                if (hasFocus) {
                    val rect = Rect()
                    if (!v.getLocalVisibleRect(rect)) {
                        val parent = v.parent as VerticalGridView
                        parent.scrollToPosition(position)
                    }
                }
                // selectedId is read again, so any change made by the listener call above is seen.
                // updateFocus runs on every focus change, gained or lost.
                val selectedId2 = adapter.selectedId
                val channelId2 = data?.channelId
                val isSelectedItem = selectedId2 == channelId2
                // This compares positions, not ids, so it can be true while isSelectedItem is
                // false, or the reverse.
                val isSelectedFlag = provider.getSelectedPosition() == position
                viewHolder.updateFocus(isSelectedItem, isSelectedFlag, adapter.dimmed)
            }
            else -> {
                // This follows the same steps as kind 3, but it matches the item's name against
                // selectedId, notifies pagingData and styles the row through the holder's
                // applyState.
                val adapter = owner as app.adapters.GenreAdapter
                val data = item as ProgramList?
                val viewHolder = holder as app.adapters.GenreAdapter.GenreViewHolder
                val listener = adapter.pagingData
                listener?.onBind(data, position, hasFocus)
                val selectedId = adapter.selectedId
                val name = data?.name
                if (selectedId == name && !viewHolder.itemView.isActivated()) {
                    viewHolder.itemView.setActivated(true)
                    adapter.focusedView?.let {
                        it.setActivated(false)
                        viewHolder.applyState(it, 1)
                    }
                    adapter.focusedView = viewHolder.itemView
                }
                val nameTextView = viewHolder.nameView
                if (hasFocus) {
                    val rect = Rect()
                    if (!v.getLocalVisibleRect(rect)) {
                        val parent = v.parent as VerticalGridView
                        parent.scrollToPosition(position)
                    }
                    viewHolder.applyState(viewHolder.itemView, 2)
                    // If onInvoke returns false or pagingData is null, the name view is marked
                    // selected here instead.
                    val forwarded = adapter.pagingData?.onInvoke(SelectHolderAction(viewHolder)) ?: false
                    if (!forwarded) {
                        nameTextView.setSelected(true)
                    }
                } else {
                    nameTextView.setSelected(false)
                    if (viewHolder.itemView.isActivated()) {
                        viewHolder.applyState(viewHolder.itemView, 3)
                    }
                }
            }
        }
    }
}
