package app.vod

import androidx.leanback.widget.RowPresenter
import androidx.leanback.widget.t_2

class RowFocusListener(private val owner: VodSearchFragment) : t_2.b_2() {

    override fun a(row: t_2.d_2?) {
        // A null row is ignored.
        if (row == null) return
        // the bound presenter must be a row presenter
        row.a as RowPresenter
        // Both fields on the row's view holder are set to the same owner.
        val viewHolder = RowPresenter.i(row.b)
        viewHolder.h = owner
        viewHolder.i = owner
    }
}
