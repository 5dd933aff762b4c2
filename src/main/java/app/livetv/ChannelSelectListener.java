/*
 * Reacts to a choice in the live TV fragment's edit-box item list. Every callback except onChange
 * does nothing, and those that return a value return false. On a change, an item whose id is not
 * "1" is added to the fragment's selected channels. The view model then saves its data, given a
 * ReloadChannelLambda, and the second edit box is hidden. Item "1" instead shows the input box.
 */
package app.livetv;

import kotlin.jvm.functions.Function0;

import android.view.KeyEvent;
import android.view.View;

import app.adapter.EditBoxAdapter;
import app.dialog.ViewCallback;
import app.programs.EpgEntry;
import app.settings2.LiveViewModel;
import com.calritor.onlinetv1.R;

import java.util.Objects;

public final class ChannelSelectListener implements ViewCallback<EditBoxAdapter.ItemData> {
    public final LiveTvFragment fragment;

    public ChannelSelectListener(LiveTvFragment liveTvFragment) {
        this.fragment = liveTvFragment;
    }

    @Override
    public boolean onInvoke(Function0 delayedAction) {
        return false;
    }

    @Override
    public void onClear() {
    }

    @Override
    public void onBind(EditBoxAdapter.ItemData obj, int i, boolean z) {
    }

    @Override
    public void onUpdate(int i, Object obj) {
    }

    @Override
    public boolean onSelect(Object obj) {
        return false;
    }

    @Override
    public void onChange(int i, Object obj) {
        // A null item passes the cast and is ignored. A non-null object of another type throws
        // ClassCastException.
        EditBoxAdapter.ItemData itemData = (EditBoxAdapter.ItemData) obj;
        if (itemData != null) {
            String id = itemData.id;
            // The item with id "1" opens the input box instead of selecting channels
            if (!Objects.equals(id, "1")) {
                LiveTvFragment.addSelectedChannels(this.fragment, id);
                LiveViewModel viewModel = this.fragment.viewModel;
                // The lambda handed over clears the current genre's favorites, focuses the channel
                // list, refreshes the genres and restores the scroll position.
                viewModel.saveDbData(new ReloadChannelLambda(this.fragment));
                LiveTvFragment.setEditBox2Visible(this.fragment, false);
                return;
            }
            this.fragment.setInputBoxVisible(R.id.edit_box2, true);
        }
    }

    @Override
    public boolean onKey(View view, int keyCode, KeyEvent event) {
        return false;
    }

    @Override
    public void onDispatch(EpgEntry entry, ViewCallback.Direction direction) {
    }
}
