/*
 * Handles a grid item selection in VideoDetailFragment for every playMode except 2. It resets
 * backdropIndex, stores the grid's selected position in logoIndex, hides the host's progress and
 * shows the item's text.
 */
package app.vod;

import androidx.leanback.widget.HorizontalGridView;

import app.settings2.VodViewModel;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

/**
 * VideoDetailFragment 网格条目被选中时的处理：playMode 不为 2 时记录选中位置并显示该条目。
 */
public final class GridSelectHandler extends Lambda<Unit> implements Function2<Object, Integer, Unit> {
    /**
     * Fragment whose viewModel, host and index fields are used.
     */
    public final VideoDetailFragment owner;
    public final HorizontalGridView gridView;

    public GridSelectHandler(VideoDetailFragment videoDetailFragment, HorizontalGridView horizontalGridView) {
        super(2);
        this.owner = videoDetailFragment;
        this.gridView = horizontalGridView;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Unit invoke(Object obj, Integer obj2) {
        ((Number) obj2).intValue();
        // Null data is rejected even when playMode is 2 and nothing else would happen.
        Intrinsics.checkNotNullParameter(obj, "data");
        VideoDetailFragment videoDetailFragment = this.owner;
        VodViewModel vodViewModel = videoDetailFragment.viewModel;
        if (vodViewModel == null) {
            Intrinsics.throwUninitializedPropertyAccessException("viewModel");
            throw null;
        }
        // This is the counterpart of FocusChangeHandler, which acts only when playMode is 2.
        // Progress is hidden here before showError.
        if (vodViewModel.playMode != 2) {
            videoDetailFragment.backdropIndex = 0;
            // As in FocusChangeHandler, the position comes from the grid, not from the ignored
            // position argument.
            videoDetailFragment.logoIndex = this.gridView.getSelectedPosition();
            VodView vodView = videoDetailFragment.host;
            if (vodView != null) {
                vodView.hideProgress();
            }
            VodView vodView2 = videoDetailFragment.host;
            if (vodView2 != null) {
                // The data must be a String. Each host call is skipped on its own when host is
                // null.
                vodView2.showError((String) obj);
            }
        }
        return Unit.INSTANCE;
    }
}
