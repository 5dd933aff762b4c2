/*
 * Shows the entries of one ActionBean as rows, each with a title and a check mark that is visible
 * while the entry's selected flag is set. Every bind attaches new click, focus and key listeners
 * for that position. ItemFocusListener in mode 0 styles a row when it gains or loses focus and
 * passes the focus change to action.onItemViewListener.
 */
package app.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.dialog.KeyListenerAdapter
import app.dialog.ViewEventListener
import com.calritor.onlinetv1.R

class ActionAdapter(val action: ActionBean) : RecyclerView.Adapter<ActionAdapter.ItemViewHolder>() {
    override fun getItemCount(): Int {
        return action.datas.size
    }

    override fun onBindViewHolder(holder: ItemViewHolder, position: Int) {
        // The position check turns an out-of-range index into a skipped bind. Every element must
        // be an ItemData, because the plain cast throws ClassCastException for any other type.
        val item = if (position < action.datas.size) action.datas[position] as ItemData else null
        if (item != null) {
            // INVISIBLE rather than GONE keeps the check mark's space in the layout, so titles of
            // selected and unselected rows stay aligned.
            holder.checkView.visibility = if (item.selected) View.VISIBLE else View.INVISIBLE
            holder.titleView.text = item.name
            // Clears the selected state that ItemFocusListener sets on focus, so a recycled holder
            // does not carry it into a new row.
            holder.titleView.isSelected = false
            holder.itemView.setOnClickListener(ClickDispatcher(position, 0, this, item))
            holder.itemView.setOnFocusChangeListener(ItemFocusListener(holder, this, item, position))
            holder.itemView.setOnKeyListener(KeyListenerAdapter(1, this))
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemViewHolder {
        return ItemViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.row_action_item, parent, false))
    }

    /**
     * selected is mutable because callers change it in place. MainActionAdapter reads these flags
     * to choose the initial grid position.
     */
    data class ItemData(
        val itemId: String,
        val name: String,
        var selected: Boolean,
        val subId: String? = null,
        val extData: Any? = null
    )

    /**
     * datas holds ItemData when the bean feeds ActionAdapter, and nested ActionBean groups when it
     * feeds MainActionAdapter. selected is a one-shot request for MainActionAdapter to highlight
     * the group, and binding clears it.
     */
    data class ActionBean(
        val id: String,
        val name: String,
        val datas: List<Any>,
        val onItemViewListener: ViewEventListener<Any>?,
        var selected: Boolean
    )

    class ItemViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val titleView = itemView.findViewById<TextView>(R.id.tv_name)
        val checkView = itemView.findViewById<ImageView>(R.id.iv_selected)
    }
}
