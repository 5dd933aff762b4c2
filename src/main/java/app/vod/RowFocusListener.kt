package app.vod

import androidx.leanback.widget.ItemBridgeAdapter
import androidx.leanback.widget.RowPresenter

class RowFocusListener(private val owner: VodSearchFragment) : ItemBridgeAdapter.AdapterListener() {

    override fun onCreate(row: ItemBridgeAdapter.ViewHolder?) {
        // A null row is ignored.
        if (row == null) return
        // the bound presenter must be a row presenter
        val presenter = row.presenter as RowPresenter
        // Both listeners on the row's view holder are set to the same owner.
        val viewHolder = presenter.getRowViewHolder(row.viewHolder)
        viewHolder.onItemViewSelectedListener = owner
        viewHolder.onItemViewClickedListener = owner
    }
}
