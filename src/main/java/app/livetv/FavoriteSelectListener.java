/*
 * Handles a pick from a pop-up list. It asks the live activity's view model to focus the "fav"
 * group on the picked item's id, then shows the live fragment. It returns true only for a non-null
 * item; a null item is reported as not handled.
 */
package app.livetv;

import app.adapter.EditBoxAdapter;
import app.dialog.PopListFragment;
import app.settings2.LiveViewModel;
import com.calritor.tv.presenters.live.LiveActivity;

public final class FavoriteSelectListener implements PopListFragment.ItemSelectListener {
    public final LiveActivity activity;

    public FavoriteSelectListener(LiveActivity liveActivity) {
        this.activity = liveActivity;
    }

    @Override
    public boolean onItemSelected(EditBoxAdapter.ItemData itemData) {
        if (itemData != null) {
            LiveViewModel viewModel = this.activity.viewModel;
            viewModel.setFocusParams(new LiveViewModel.TvFocusParams("fav", itemData.id));
            this.activity.showLiveFragment();
            return true;
        }
        return false;
    }
}
