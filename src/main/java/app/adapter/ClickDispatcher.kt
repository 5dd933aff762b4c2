/*
 * A single View.OnClickListener type serves many list adapters. Each instance holds the clicked
 * row position, a key that selects the branch, the adapter or menu item in reference, and the
 * bound item in data. On click, the key decides how reference and data are cast and which adapter
 * callback gets the position and item. Key 0 also moves a single selection, and key 4 refreshes
 * menu rows. A reference or data of the wrong type for its key throws ClassCastException.
 */
package app.adapter

import android.view.View
import app.adapters.TmdbAdapter
import app.adapters.VideoDetailAdapter
import app.adapters.VodFilmAdapter
import app.portal.PortalCardAdapter
import app.programs.ChannelInfo
import app.programs.VodInfo2
import app.tv.guide.LiveChannelsAdapter
import app.tv.guide.LiveDayAdapter
import app.ui.list.PvrVideoAdapter
import com.calritor.tv.presenters.portal.PortalMenuAdapter
import com.calritor.tv.room.data.model.epg.EpgWeek
import com.calritor.tv.room.data.model.live.PvrVideo
import com.calritor.tv.room.db.entity.UserEntity

/*** Click Listeners / Dispatchers ***/
class ClickDispatcher(
    @JvmField val position: Int,
    @JvmField val key: Int,
    @JvmField val reference: Any?,
    @JvmField val data: Any?
) : View.OnClickListener {
    override fun onClick(v: View) {
        val position = this.position
        when (key) {
            0 -> {
                val adapter = reference as ActionAdapter
                val itemData = data as ActionAdapter.ItemData
                val bean = adapter.action
                // The listener sees the item before the selection flags change.
                bean.onItemViewListener?.onResult(itemData)
                // Leaves at most one item selected: the clicked index is set, any other selected
                // index is cleared, and only rows whose flag changed are redrawn. For example,
                // clicking 2 while 0 is selected rebinds rows 0 and 2.
                for (i in 0 until bean.datas.size) {
                    val data = bean.datas.get(i) as ActionAdapter.ItemData
                    if (data.selected) {
                        if (position != i) {
                            data.selected = false
                            adapter.notifyItemChanged(i)
                        }
                    } else if (position == i) {
                        data.selected = true
                        adapter.notifyItemChanged(i)
                    }
                }
            }
            3 -> {
                val adapter = reference as PvrVideoAdapter
                val data = data as PvrVideo
                adapter.itemCallback?.onChange(position, data)
            }
            1 -> {
                val adapter = reference as LiveChannelsAdapter
                val data = data as ChannelInfo
                adapter.selectionOwner?.onChange(position, data)
            }
            2 -> {
                val adapter = reference as LiveDayAdapter
                val data = data as EpgWeek.Data
                adapter.selectionListener?.onChange(position, data)
            }
            4 -> {
                // The item's own handler runs first for every market value, before any rows are
                // refreshed.
                val parent = (reference as PortalMenuAdapter.MenuItemData).apply { onClickListener.invoke(this) }
                val menuAdapter = data as PortalMenuAdapter
                // market is an enum stored as ordinal + 1. For any ordinal other than 1 to 4, no
                // rows are refreshed.
                when (parent.market - 1) {
                    // For market 2 or 3, sub-items become visible only for 2. Then 1 + sub-item
                    // count rows are redrawn from position, e.g. 3 sub-items at position 5 refresh
                    // rows 5 to 8. With null subItems, only the clicked row is redrawn.
                    1, 2 -> {
                        val size = parent.subItems?.apply {
                            for (item in this) {
                                item.visibility = parent.market == 2
                            }
                        }?.size ?: 0
                        menuAdapter.notifyItemRangeChanged(position, 1 + size)
                    }
                    // For market 4 or 5, the entry whose subItems contain the clicked item is
                    // searched for. If it is found, its row and one row per sub-item are redrawn;
                    // otherwise only the clicked row is.
                    3, 4 -> {
                        val next = menuAdapter.items.find {
                            it.subItems?.contains(parent) ?: false
                        }
                        if (null != next) {
                            menuAdapter.notifyItemRangeChanged(
                                menuAdapter.items.indexOf(next),
                                1 + (next.subItems?.size ?: 0)
                            )
                        } else {
                            menuAdapter.notifyItemRangeChanged(position, 1)
                        }
                    }
                }
            }
            5 -> {
                val adapter = reference as PortalCardAdapter
                val data = data as UserEntity
                adapter.entityListener?.onChange(position, data)
            }
            6 -> {
                // Unlike the other branches, this listener takes the item first and the position
                // second.
                val adapter = reference as TmdbAdapter
                // data is passed uncast; TmdbAdapter always binds a non-null item.
                adapter.onItemClickListener?.invoke(data!!, position)
            }
            7 -> {
                val adapter = reference as VideoDetailAdapter
                val itemData = data as VideoDetailAdapter.ItemData
                adapter.itemCallback?.onResult(itemData)
            }
            else -> {
                // Any key not matched above, including negative ones, ends up here.
                val adapter = reference as VodFilmAdapter
                val data = data as VodInfo2
                adapter.pagingFlow?.onChange(position, data)
            }
        }
    }
}
