package menu

import android.view.View
import com.calritor.tv.presenters.app.AppAdapter

/**
 * Click on a row of the app menu: kind 0 an app entry, 1 a portal menu row. Both go, with the
 * row's item, to the listener the menu screen gave the adapter.
 */
class MenuClickListener(val kind: Int, val adapter: AppAdapter, val item: Any) : View.OnClickListener {
    override fun onClick(v: View) {
        adapter.itemSelectedListener?.onItemClicked(null, item, null, null)
    }
}
