package app.vod;

import androidx.leanback.widget.HorizontalGridView;

import app.settings2.VodViewModel;

/**
 * VideoDetailFragment 网格条目被选中时的处理：loadState 不为 2 时记录选中位置并显示该条目。
 */
public final class GridSelectHandler extends j4.j implements i4.p_2 {
    public final VideoDetailFragment owner;
    public final HorizontalGridView gridView;

    public GridSelectHandler(VideoDetailFragment videoDetailFragment, HorizontalGridView horizontalGridView) {
        super(2);
        this.owner = videoDetailFragment;
        this.gridView = horizontalGridView;
    }

    @Override // i4.p_2
    public final Object i(Object obj, Object obj2) {
        ((Number) obj2).intValue();
        j4.i_2.f(obj, "data");
        VideoDetailFragment videoDetailFragment = this.owner;
        VodViewModel vodViewModel = videoDetailFragment.viewModel;
        if (vodViewModel == null) {
            j4.i_2.l("viewModel");
            throw null;
        }
        // This is the counterpart of FocusChangeHandler, which acts only when loadState is 2.
        // Progress is hidden here before showError.
        if (vodViewModel.loadState != 2) {
            // The indexes change even when host is null.
            videoDetailFragment.backdropIndex = 0;
            videoDetailFragment.logoIndex = this.gridView.getSelectedPosition();
            VodView vodView = videoDetailFragment.host;
            if (vodView != null) {
                vodView.hideProgress();
            }
            VodView vodView2 = videoDetailFragment.host;
            if (vodView2 != null) {
                vodView2.showError((String) obj);
            }
        }
        return z3.f_2.a;
    }
}
