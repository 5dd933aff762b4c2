/*
 * Reacts to focus changes on a VideoDetailFragment list item. When an item gains focus while the
 * view model's playMode is 2, it shows the item's text through the fragment's VodView host, resets
 * backdropIndex and stores the grid's selection in logoIndex.
 */
package app.vod;

import androidx.leanback.widget.HorizontalGridView;

import app.settings2.VodViewModel;

import kotlin.Unit;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

/**
 * VideoDetailFragment 列表条目获得焦点时的处理：playMode 为 2 时显示该条目并记录网格选中位置。
 */
public final class FocusChangeHandler extends Lambda<Unit> implements Function3<Object, Integer, Boolean, Unit> {
    /**
     * Fragment whose viewModel, host, backdropIndex and logoIndex this callback reads and writes.
     */
    public final VideoDetailFragment owner;
    /**
     * Grid whose selected position is copied into logoIndex.
     */
    public final HorizontalGridView gridView;

    public FocusChangeHandler(VideoDetailFragment videoDetailFragment, HorizontalGridView horizontalGridView) {
        super(3);
        this.owner = videoDetailFragment;
        this.gridView = horizontalGridView;
    }

    @Override // kotlin.jvm.functions.Function3
    public final Unit invoke(Object obj, Integer obj2, Boolean serializable) {
        ((Number) obj2).intValue();
        // Losing focus (false) changes nothing, and the position argument is unboxed but never
        // used.
        boolean hasFocus = ((Boolean) serializable).booleanValue();
        if (hasFocus) {
            VideoDetailFragment videoDetailFragment = this.owner;
            VodViewModel vodViewModel = videoDetailFragment.viewModel;
            if (vodViewModel == null) {
                Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                throw null;
            }
            // Acts only when playMode is 2. GridSelectHandler handles every other playMode.
            if (vodViewModel.playMode == 2) {
                VodView vodView = videoDetailFragment.host;
                if (vodView != null) {
                    // The focused item must be a String, or the cast fails. A missing host skips
                    // the display, but the indexes below are still updated.
                    vodView.showError((String) obj);
                }
                videoDetailFragment.backdropIndex = 0;
                // The position is read from the grid at call time, not taken from the position
                // argument.
                videoDetailFragment.logoIndex = this.gridView.getSelectedPosition();
            }
        }
        return Unit.INSTANCE;
    }
}
