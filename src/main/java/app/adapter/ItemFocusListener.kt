/*
 * One focus-change listener class serves several RecyclerView adapters. The constructor used sets
 * a mode, and onFocusChange switches on it to cast the three stored values back to that adapter's
 * own adapter, item and view holder types. Most branches first report the item, position and focus
 * flag to the adapter's callback, then update activated and selected states, text marquee
 * selection, or scale and elevation. The state that marks the selected row is kept on the adapter
 * (focusedHolder, activeView, selectedPosition, focusedView, selectedView), so each row's listener
 * can demote the row that held it before.
 */
package app.adapter

import android.graphics.Rect
import android.util.Log
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.adapters.SelectFilmTitleAction
import app.adapters.VideoDetailAdapter
import app.adapters.VodFilmAdapter
import androidx.core.view.ViewCompat
import app.channels.FocusSelectAction
import app.channels.GenreAdapter
import app.programs.ChannelInfo
import app.programs.GenreSelection
import app.programs.PlaybackState
import app.programs.VodInfo2
import app.tv.guide.GenreListAdapter
import app.tv.guide.LiveChannelsAdapter
import app.tv.guide.LiveDayAdapter
import app.tv.guide.SelectTextAction
import app.ui.list.PvrSelectAction
import app.ui.list.PvrVideoAdapter
import com.calritor.onlinetv1.R
import com.calritor.tv.room.data.model.epg.EpgWeek
import com.calritor.tv.room.data.model.live.PvrVideo
import com.calritor.tvrecyclerview.VerticalGridView

/**
 * The meaning of the fields depends on mode. In mode -1, holder is the ItemListAdapter. In mode 0,
 * holder is the view holder, owner the adapter and extra the item. In every other mode, holder is
 * the adapter, owner the item and extra the view holder. A constructor whose arguments do not
 * match its mode makes the casts throw.
 */
class ItemFocusListener private constructor(
    val mode: Int,
    val position: Int,
    val holder: Any,
    val owner: Any?,
    val extra: Any
) : View.OnFocusChangeListener {

    // Constructor used by ActionAdapter (holder, adapter, item, position; mode 0)
    constructor(holder: ActionAdapter.ItemViewHolder, adapter: ActionAdapter, item: ActionAdapter.ItemData, position: Int) :
            this(0, position, holder, adapter, item)

    // Constructor used by ItemListAdapter (mode -1): focus changes go to its focusCallback
    constructor(adapter: ItemListAdapter, position: Int) : this(-1, position, adapter, null, adapter)

    // Constructor for other adapters (holder=adapter, owner=item, position, extra=holderInstance, mode)
    constructor(adapter: RecyclerView.Adapter<*>, item: Any?, position: Int, holderInstance: RecyclerView.ViewHolder, mode: Int) :
            this(mode, position, adapter, item, holderInstance)

    /**
     * Modes -1 to 6 have their own branches. Any other value falls to the VodFilmAdapter branch.
     */
    override fun onFocusChange(view: View, hasFocus: Boolean) {
        when(mode) {
            -1 -> (holder as ItemListAdapter).focusCallback?.onResult(hasFocus, position)
            0 -> {
                val h = holder as ActionAdapter.ItemViewHolder
                val a = owner as ActionAdapter
                val i = extra as ActionAdapter.ItemData

                // 焦点变化回调
                a.action.onItemViewListener?.onChanged(i, hasFocus)

                val resources = view.context.resources
                val theme = view.context.theme
                val titleView = h.titleView

                if (hasFocus) {
                    val focusedColor = resources.getColor(R.color.button_text_color_focused, theme)
                    // The fake-bold flag is set on the paint directly. The setTextColor call that
                    // follows redraws the view, so the weight change is drawn too.
                    titleView.paint.isFakeBoldText = true
                    titleView.isSelected = true
                    h.titleView.setTextColor(focusedColor)
                } else {
                    val normalColor = resources.getColor(R.color.button_text_color_normal, theme)
                    titleView.paint.isFakeBoldText = false
                    titleView.isSelected = false
                    h.titleView.setTextColor(normalColor)
                }
            }
            1 -> {
                val adapter = holder as LiveChannelsAdapter
                val item = owner as ChannelInfo?
                val h = extra as LiveChannelsAdapter.ChannelViewHolder
                // The inner try guards the view updates and the outer try guards the selection
                // callback. Exceptions are logged and never propagate into the focus dispatch.
                try {
                    adapter.selectionOwner?.onBind(item, position, hasFocus)
                    // With a null item this compares null to selectedChannelId, so it is never true
                    // (selectedChannelId is not null).
                    val isSelect = item?.channelId == adapter.selectedChannelId
                    val focused = hasFocus
                    val provider = adapter.source
                    try {
                        // The selected channel row is activated only once. It then takes over
                        // focusedHolder, and the row that held it before is restyled as neither
                        // selected nor focused.
                        if (isSelect && !h.itemView.isActivated) {
                            h.itemView.isActivated = true
                            if (adapter.focusedHolder != h) {
                                adapter.focusedHolder?.bindFocus(false, false, adapter.dimmed)
                                adapter.focusedHolder = h
                            }
                        }
                        // getLocalVisibleRect returns false when no part of the view is on screen.
                        // A focused row that is fully scrolled out is then brought back by the
                        // parent grid, which must be a VerticalGridView or the cast throws.
                        if (focused && !view.getLocalVisibleRect(Rect())) {
                            val g = view.parent as VerticalGridView
                            g.scrollToPosition(position)
                        }
                        // Passes whether this channel is the selected one, whether the source's
                        // selected index is this position, and the adapter's dimmed flag.
                        h.bindFocus(item?.channelId == adapter.selectedChannelId, provider.getSelectedIndex() == position, adapter.dimmed)
                    } catch (t: Exception) {
                        Log.e("LiveChannelsAdapter", Log.getStackTraceString(t))
                    }
                } catch (ex: Exception) {
                    Log.e("LiveChannelsAdapter", Log.getStackTraceString(ex))
                }
            }
            2 -> {
                val adapter = holder as LiveDayAdapter
                val item = owner as EpgWeek.Data
                val h = extra as LiveDayAdapter.DayViewHolder
                adapter.selectionListener?.onBind(item, position, hasFocus)
                val itemView = h.itemView
                // On focus, this row and the previously stored activeView lose the activated
                // state, and this position becomes selectedPosition. Example: focusing row 3 sets
                // selectedPosition to 3. Leaving row 3 reactivates it and stores it as activeView.
                // Focusing row 5 then deactivates row 3 and sets selectedPosition to 5.
                if (hasFocus) {
                    itemView.isActivated = false
                    adapter.activeView?.isActivated = false
                    adapter.selectedPosition = position
                } else {
                    itemView.isActivated = position == adapter.selectedPosition
                    adapter.activeView = h.itemView
                }
            }
            3 -> { // GenreListAdapter
                val a = holder as GenreListAdapter
                val i = owner as GenreSelection?
                val h = extra as GenreListAdapter.GenreViewHolder
                val nameView = view.findViewById<TextView>(R.id.genre_name)

                a.itemListener?.onBind(i, position, hasFocus)

                // 保持选中状态高亮
                if (a.selectedId == i?.genreName && !h.itemView.isActivated) {
                    h.itemView.isActivated = true
                    if (a.focusedView != h.itemView) {
                        a.focusedView?.let {
                            h.updateItemState(it, false, false)
                        }
                        a.focusedView = h.itemView
                    }
                }
                val isSelect = a.selectedId == i?.genreName
                val isFocus = a.genreSelector.getSelectedPosition() == position
                h.updateItemState(view, isSelect, isFocus)

                // The marquee on the name starts only if the callback returns false or is absent.
                // A true result means the callback handled the selection itself.
                if (hasFocus) {
                    val consumed = a.itemListener?.onInvoke(SelectTextAction(nameView)) ?: false
                    nameView.isSelected = !consumed
                } else {
                    nameView.isSelected = false
                }
            }
            4 -> { // PvrVideoAdapter
                val adapter = holder as PvrVideoAdapter
                val video = owner as PvrVideo
                val h = extra as PvrVideoAdapter.PvrVideoViewHolder

                adapter.itemCallback?.onBind(video, position, hasFocus)

                val titleTv = h.titleView
                val thumbView = h.thumbnail

                if (hasFocus) {
                    // A focused card gets text state 2, grows to 115% and rises by 5 on the Z
                    // axis. Losing focus restores text state 1, scale 1 and Z 0.
                    h.applyTextState(2)
                    val animator = ViewCompat.animate(view)
                    animator.scaleX(1.15f)
                    animator.scaleY(1.15f)
                    animator.translationZ(5.0f)
                    animator.start()

                    thumbView.setSelected(true)

                    // Comparing with != true counts both false and a missing callback as not
                    // handled, so the title marquee starts.
                    if (adapter.itemCallback?.onInvoke(PvrSelectAction(h)) != true) {
                        titleTv.isSelected = true
                    }
                } else {
                    h.applyTextState(1)
                    val animator = ViewCompat.animate(view)
                    animator.scaleX(1.0f)
                    animator.scaleY(1.0f)
                    animator.translationZ(0.0f)
                    animator.start()

                    thumbView.setSelected(false)
                    titleTv.isSelected = false
                }
            }
            5 -> { // GenreAdapter
                val adapter = holder as GenreAdapter
                val item = owner as PlaybackState?
                val h = extra as GenreAdapter.GenreViewHolder

                adapter.viewCallback?.onBind(item, position, hasFocus)

                // This follows the same handover as the GenreListAdapter branch, but matches item
                // genreName against selectedCode and restyles through applyStyle.
                if (adapter.selectedCode == item?.genreName && !h.itemView.isActivated) {
                    h.itemView.isActivated = true
                    if (adapter.selectedView != h.itemView) {
                        adapter.selectedView?.let {
                            h.applyStyle(it, false, false)
                        }
                        adapter.selectedView = h.itemView
                    }
                }

                if (hasFocus && !view.getLocalVisibleRect(Rect())) {
                    val g = view.parent as VerticalGridView
                    g.scrollToPosition(position)
                }

                val isSelect = adapter.selectedCode == item?.genreName
                val isFocus = adapter.source.getSelectedPosition() == position
                h.applyStyle(view, isSelect, isFocus)

                val name = h.nameView
                if (hasFocus) {
                    val consumed = adapter.viewCallback?.onInvoke(FocusSelectAction(h)) ?: false
                    name.isSelected = !consumed
                } else {
                    name.isSelected = false
                }
            }
            6 -> { // VideoDetailAdapter
                val a = holder as VideoDetailAdapter
                val item = owner as VideoDetailAdapter.ItemData
                val h = extra as VideoDetailAdapter.ItemViewHolder
                a.itemCallback?.onChanged(item, hasFocus)
                h.titleView.isSelected = hasFocus

                val state: Int
                // Each createView result counts only if it is a Boolean, and null or other types
                // count as false. selected comes from code 1, isSelect is selected or code 3, and
                // state is 2 when focused, otherwise 3 if code 2 is true, else 1. Example:
                // unfocused, code 1 false, code 3 true, code 2 true gives updateState(3, true,
                // false).
                val btn = a.itemCallback?.createView(1, position, item)
                val selected = (btn as? Boolean) ?: false
                val isSelect = if (selected) {
                    true
                } else {
                    val state3 = a.itemCallback?.createView(3, position, item)
                    (state3 as? Boolean) ?: false
                }
                if (hasFocus) {
                    state = 2
                } else {
                    val state4 = a.itemCallback?.createView(2, position, item)
                    val isPressed = (state4 as? Boolean) ?: false
                    state = if (isPressed) {
                        3
                    } else {
                        1
                    }
                }
                h.updateState(state, isSelect, selected)
            }
            else -> { // VodFilmAdapter
                // This has the same scale, elevation and marquee handling as the PvrVideoAdapter
                // branch, with pagingFlow as the callback and applyState for text states.
                val adapter = holder as VodFilmAdapter
                val item = owner as VodInfo2?
                val h = extra as VodFilmAdapter.VodFilmViewHolder

                adapter.pagingFlow?.onBind(item, position, hasFocus)

                val title = h.titleView
                val img = h.posterView

                if (hasFocus) {
                    h.applyState(2)
                    val animator = ViewCompat.animate(view)
                    animator.scaleX(1.15f)
                    animator.scaleY(1.15f)
                    animator.translationZ(5.0f)
                    animator.start()

                    img.setSelected(true)
                    if (adapter.pagingFlow?.onInvoke(SelectFilmTitleAction(h)) != true) {
                        title.isSelected = true
                    }
                } else {
                    h.applyState(1)
                    val animator = ViewCompat.animate(view)
                    animator.scaleX(1.0f)
                    animator.scaleY(1.0f)
                    animator.translationZ(0.0f)
                    animator.start()
                    img.setSelected(false)
                    title.isSelected = false
                }
            }
        }
    }
}
