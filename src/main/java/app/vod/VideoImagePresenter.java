/*
 * Shows VideoDetailFragment's TMDB video items with the tmdb_video layout, turning image paths
 * into URLs through the fragment's VodViewModel.
 */
package app.vod;

import com.calritor.onlinetv1.R;
import app.adapters.TmdbAdapter;
import app.settings2.VodViewModel;

import kotlin.jvm.internal.Intrinsics;

/**
 * VideoDetailFragment 的 TmdbAdapter 子类；图片地址由 VodViewModel 拼出。
 */
public final class VideoImagePresenter extends TmdbAdapter {
    public final VideoDetailFragment owner;

    public VideoImagePresenter(VideoDetailFragment videoDetailFragment) {
        super(R.layout.tmdb_video, null);
        this.owner = videoDetailFragment;
    }

    @Override // app.adapters.TmdbAdapter
    public final String resolveImageUrl(String str) {
        Intrinsics.checkNotNullParameter(str, "path");
        VodViewModel vodViewModel = this.owner.viewModel;
        if (vodViewModel != null) {
            // The view model must be set before any image URL is resolved, or an
            // uninitialized-property exception is thrown. A null path fails the check above.
            return vodViewModel.buildImageUrl(str);
        }
        Intrinsics.throwUninitializedPropertyAccessException("viewModel");
        throw null;
    }
}
