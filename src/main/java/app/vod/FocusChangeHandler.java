package app.vod;

import androidx.leanback.widget.HorizontalGridView;

import app.settings2.VodViewModel;

import java.io.Serializable;

/**
 * VideoDetailFragment 列表条目获得焦点时的处理：loadState 为 2 时显示该条目并记录网格选中位置。
 */
public final class FocusChangeHandler extends j4.j<z3.f_2> implements i4.q_2<Object, Integer, Boolean, z3.f_2> {
    public final VideoDetailFragment owner;
    public final HorizontalGridView gridView;

    public FocusChangeHandler(VideoDetailFragment videoDetailFragment, HorizontalGridView horizontalGridView) {
        super(3);
        this.owner = videoDetailFragment;
        this.gridView = horizontalGridView;
    }

    @Override // i4.q_2
    public final Object d(Object obj, Object obj2, Serializable serializable) {
        ((Number) obj2).intValue();
        boolean hasFocus = ((Boolean) serializable).booleanValue();
        if (hasFocus) {
            VideoDetailFragment videoDetailFragment = this.owner;
            VodViewModel vodViewModel = videoDetailFragment.viewModel;
            if (vodViewModel == null) {
                j4.i_2.l("viewModel");
                throw null;
            }
            // Acts only when loadState is 2. GridSelectHandler handles every other loadState.
            if (vodViewModel.loadState == 2) {
                VodView vodView = videoDetailFragment.host;
                if (vodView != null) {
                    vodView.showError((String) obj);
                }
                // The indexes are updated even when host is null and showError was skipped.
                videoDetailFragment.backdropIndex = 0;
                videoDetailFragment.logoIndex = this.gridView.getSelectedPosition();
            }
        }
        return z3.f_2.a;
    }
}
