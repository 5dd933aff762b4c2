package pvr.listeners;

import android.view.View;
import android.widget.AdapterView;

import androidx.appcompat.widget.l_2;
import androidx.lifecycle.z_2;

import app.settings2.RecordingsViewModel;
import app.settings2.SortVideoList;

import com.calritor.tv.presenters.local.PvrListFragment;
import com.calritor.tv.room.data.model.vod.VodFilter;

import j4.i_2;

import kotlinx.coroutines.l0_2;

public final class SortSelectionListener implements AdapterView.OnItemSelectedListener {
    public final PvrListFragment fragment;

    public SortSelectionListener(PvrListFragment pvrListFragment) {
        this.fragment = pvrListFragment;
    }

    @Override
    public final void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        VodFilter.ItemInfo itemInfo;
        PvrListFragment pvrListFragment = this.fragment;
        AdapterView adapterView = pvrListFragment.sortView;
        if (adapterView == null) {
            i_2.l("sort_view");
            throw null;
        }
        Object selectedItem = adapterView.getSelectedItem();
        // Selections that are not VodFilter.ItemInfo are ignored.
        if (selectedItem instanceof VodFilter.ItemInfo) {
            itemInfo = (VodFilter.ItemInfo) selectedItem;
        } else {
            itemInfo = null;
        }
        if (itemInfo == null) {
            return;
        }
        // The item id must be a decimal integer string, or parseInt throws NumberFormatException.
        int selectedId = Integer.parseInt(itemInfo.getId());
        RecordingsViewModel recordingsViewModel = pvrListFragment.viewModel;
        if (recordingsViewModel == null) {
            i_2.l("viewModel");
            throw null;
        }
        // Choosing the current sort again launches no work.
        if (selectedId != recordingsViewModel.sortMode) {
            int newSortMode = Integer.parseInt(itemInfo.getId());
            // sortMode is set before SortVideoList is launched, so repeating the same choice while
            // it runs is skipped.
            recordingsViewModel.sortMode = newSortMode;
            l_2.P(z_2.g(l0_2.b), null, new SortVideoList(recordingsViewModel, newSortMode, null), 3);
        }
    }

    @Override
    public final void onNothingSelected(AdapterView<?> adapterView) {
    }
}
