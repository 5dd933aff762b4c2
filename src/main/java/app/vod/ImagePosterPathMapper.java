/*
 * Adapter for the image layout that turns an image path into a full URL through the view model of
 * the owning VideoDetailFragment.
 */
package app.vod;

import app.adapters.TmdbAdapter;
import app.settings2.VodViewModel;

import com.calritor.onlinetv1.R;

import kotlin.jvm.internal.Intrinsics;

public final class ImagePosterPathMapper extends TmdbAdapter {
    public final VideoDetailFragment this$0;

    public ImagePosterPathMapper(VideoDetailFragment videoDetailFragment) {
        super(R.layout.tmdb_image, null);
        this.this$0 = videoDetailFragment;
    }

    @Override
    public String resolveImageUrl(String str) {
        Intrinsics.checkNotNullParameter(str, "path");
        VodViewModel vodViewModel = this.this$0.viewModel;
        if (vodViewModel != null) {
            return vodViewModel.buildImageUrl(str);
        }
        // Reached only while the fragment's viewModel is still null; the helper throws, so the
        // throw after it never runs.
        Intrinsics.throwUninitializedPropertyAccessException("viewModel");
        throw null;
    }
}
