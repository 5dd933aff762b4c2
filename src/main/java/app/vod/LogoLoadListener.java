/*
 * Switches a VideoDetailFragment between its logo image and its name text, based on how a Glide
 * image load ends. A failure hides the logo and shows the name. A success shows the logo, removes
 * the name from the layout and may cap the logo's height. Both callbacks return false, so Glide
 * still carries out its usual handling of the result.
 */
package app.vod;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

import kotlin.jvm.internal.Intrinsics;

/**
 * Logo 图片的加载回调：失败时显示名称文字，成功时显示 logo 并隐藏名称。
 */
public final class LogoLoadListener implements RequestListener<Drawable> {
    /**
     * Fragment holding logoView and nameView; both must be set before the load finishes, or the
     * callbacks throw.
     */
    public final VideoDetailFragment owner;

    public LogoLoadListener(VideoDetailFragment videoDetailFragment) {
        this.owner = videoDetailFragment;
    }

    @Override // RequestListener
    public final boolean onLoadFailed(GlideException e, Object obj, Target<Drawable> target, boolean isFirstResource) {
        VideoDetailFragment videoDetailFragment = this.owner;
        ImageView imageView = videoDetailFragment.logoView;
        if (imageView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("video_logo");
            throw null;
        }
        // INVISIBLE keeps the logo's space in the layout while the name takes over.
        imageView.setVisibility(4);
        View textView = videoDetailFragment.nameView;
        if (textView != null) {
            textView.setVisibility(0);
            return false;
        }
        Intrinsics.throwUninitializedPropertyAccessException("video_name");
        throw null;
    }

    @Override // RequestListener
    public final boolean onResourceReady(Drawable obj, Object obj2, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
        Drawable drawable = obj;
        VideoDetailFragment videoDetailFragment = this.owner;
        ImageView imageView = videoDetailFragment.logoView;
        if (imageView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("video_logo");
            throw null;
        }
        imageView.setVisibility(0);
        View textView = videoDetailFragment.nameView;
        if (textView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("video_name");
            throw null;
        }
        // GONE removes the name from the layout, unlike the INVISIBLE logo in the failure path.
        textView.setVisibility(8);
        ImageView imageView2 = videoDetailFragment.logoView;
        if (imageView2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("video_logo");
            throw null;
        }
        // The height is capped only when the logo's bottom edge is above 240 px and the name
        // view's top is not 0. For example, a bottom of 200 with a name top of 50 gives a max
        // height of 190, while a bottom of 260 leaves the logo uncapped.
        if (imageView2.getBottom() < 240) {
            View textView2 = videoDetailFragment.nameView;
            if (textView2 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("video_name");
                throw null;
            }
            if (textView2.getTop() != 0) {
                ImageView imageView3 = videoDetailFragment.logoView;
                if (imageView3 != null) {
                    imageView3.setMaxHeight(imageView3.getBottom() - 10);
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("video_logo");
                    throw null;
                }
            }
        }
        // false lets Glide set the drawable on the view.
        return false;
    }
}
