/*
 * Applies a choice from the fragment's sort spinner to the recordings view model. The chosen
 * item's id is parsed as a sort mode. When it differs from the current mode, it is stored and used
 * to re-sort the video list on the IO dispatcher. Selections that are not filter items are
 * ignored, and both the sort view and the view model must already be assigned, or an
 * uninitialized-property exception is thrown.
 */
package pvr.listeners;

import android.view.View;
import android.widget.AdapterView;

import app.settings2.RecordingsViewModel;
import app.settings2.SortVideoListKt;

import com.calritor.tv.presenters.local.PvrListFragment;
import com.calritor.tv.room.data.model.vod.VodFilter;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;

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
            Intrinsics.throwUninitializedPropertyAccessException("sort_view");
            throw null;
        }
        // The spinner's current selection is read directly, so the position and id arguments play
        // no part in the result.
        Object selectedItem = adapterView.getSelectedItem();
        if (selectedItem instanceof VodFilter.ItemInfo) {
            itemInfo = (VodFilter.ItemInfo) selectedItem;
        } else {
            itemInfo = null;
        }
        if (itemInfo == null) {
            return;
        }
        // The id must be a decimal integer string; anything else makes parseInt throw
        // NumberFormatException out of the callback.
        int selectedId = Integer.parseInt(itemInfo.getId());
        RecordingsViewModel recordingsViewModel = pvrListFragment.viewModel;
        if (recordingsViewModel == null) {
            Intrinsics.throwUninitializedPropertyAccessException("viewModel");
            throw null;
        }
        // Picking id "2" while sortMode is already 2 does nothing, so a repeated selection event
        // does not launch another sort.
        if (selectedId != recordingsViewModel.sortMode) {
            int newSortMode = Integer.parseInt(itemInfo.getId());
            // The mode is stored before the coroutine starts, so a quick second selection is
            // compared against the new mode even while the first sort is still running.
            recordingsViewModel.sortMode = newSortMode;
            BuildersKt.launch(CoroutineScopeKt.CoroutineScope(Dispatchers.getIO()), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT,
                    (scope, continuation) -> SortVideoListKt.sortVideoList(recordingsViewModel, newSortMode, continuation));
        }
    }

    @Override
    public final void onNothingSelected(AdapterView<?> adapterView) {
    }
}
