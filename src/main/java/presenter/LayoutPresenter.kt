package presenter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import android.widget.TextView
import androidx.leanback.widget.Presenter
import com.calritor.onlinetv1.R

/**
 * A row item of the search screen: layoutId inflated, and the item turned by mapper into an
 * ItemInfo whose text goes to the layout's first text view. A status item ("0" is loading) also
 * shows the layout's progress bar.
 */
class LayoutPresenter(private val layoutId: Int, private val mapper: Function1<Any, Any?>) : Presenter() {
    class ItemInfo(val id: String, val text: String?)

    override fun onCreateViewHolder(parent: ViewGroup): ViewHolder =
        ViewHolder(LayoutInflater.from(parent.context).inflate(layoutId, parent, false))

    override fun onBindViewHolder(viewHolder: ViewHolder, item: Any?) {
        val info = item?.let { mapper.invoke(it) } as? ItemInfo ?: return
        firstText(viewHolder.view)?.text = info.text
        viewHolder.view.findViewById<ProgressBar>(R.id.tmdb_search_state_progress)?.visibility =
            if (info.id == "0") View.VISIBLE else View.GONE
    }

    override fun onUnbindViewHolder(viewHolder: ViewHolder) {}

    private fun firstText(view: View): TextView? {
        if (view is TextView) return view
        if (view is ViewGroup) {
            for (i in 0 until view.childCount) firstText(view.getChildAt(i))?.let { return it }
        }
        return null
    }
}
