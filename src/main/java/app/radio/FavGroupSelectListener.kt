package app.radio

import app.adapter.EditBoxAdapter
import app.dialog.PopListFragment
import app.settings2.RadioViewModel
import com.calritor.tv.presenters.radio.RadioActivity

/** Opens the radio list on the favourite group picked in the group list. */
class FavGroupSelectListener(private val activity: RadioActivity) : PopListFragment.ItemSelectListener {
    override fun onItemSelected(item: EditBoxAdapter.ItemData?): Boolean {
        if (item == null) return false
        activity.viewModel.focusParams = RadioViewModel.TvFocusParams(item.id, "fav")
        activity.showRadioFragment()
        return true
    }
}
