/*
 * Backs a spinner of filter choices. It copies the entries given at construction and appends more
 * through `addItems`. Both the closed view and the dropdown rows cast each entry to
 * `VodFilter.ItemInfo` and show its title.
 */
package app.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.TextView
import com.calritor.onlinetv1.R
import com.calritor.tv.room.data.model.vod.VodFilter

class VodFilterSpinnerAdapter(items: ArrayList<Any>) : BaseAdapter() {
    private val items = ArrayList<Any>()

    init {
        this.items.addAll(items)
    }

    fun addItems(list: ArrayList<Any>) {
        // No notify call is made here, so an attached spinner shows the new entries only after its
        // owner notifies it.
        this.items.addAll(list)
    }

    override fun getCount(): Int {
        return items.size
    }

    override fun getItem(position: Int) = items[position]

    /**
     * The id is just the position, so ids shift when entries are inserted before it.
     */
    override fun getItemId(position: Int) = position.toLong()

    override fun getDropDownView(position: Int, convertView: View?, parent: ViewGroup?): View {
        // Every entry must be a `VodFilter.ItemInfo`, or this cast throws.
        val data = (getItem(position) as VodFilter.ItemInfo)
        var v = convertView
        // A recycled `convertView` is reused; a new row is inflated only when none is given.
        if (v == null && parent != null) {
            v = LayoutInflater.from(parent.context)
                .inflate(R.layout.spinner_dropdown_item, parent, false)
        }
        v!!.findViewById<TextView>(R.id.text).text = data.title
        return v
    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        val itemInfo = getItem(position) as VodFilter.ItemInfo
        val view = convertView ?: LayoutInflater.from(parent.context)
            .inflate(R.layout.spinner_item, parent, false)
        val title = itemInfo.title
        view.findViewById<TextView>(R.id.text).text = title
        return view
    }
}
