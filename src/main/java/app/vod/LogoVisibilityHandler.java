/*
 * Switches a VideoDetailFragment between its logo image and its name text based on an integer
 * state. State 0 runs the same steps as LogoLoadListener's success path, including the height cap.
 * Any other value runs its failure path.
 */
package app.vod;

import android.view.View;
import android.widget.ImageView;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

/**
 * VideoDetailFragment 的 logo/名称切换：值为 0 时显示 logo 并隐藏名称，否则显示名称。
 */
public final class LogoVisibilityHandler extends Lambda implements Function1 {
    /**
     * Fragment whose logoView and nameView are toggled; both must already be set.
     */
    public final VideoDetailFragment owner;

    public LogoVisibilityHandler(VideoDetailFragment videoDetailFragment) {
        super(1);
        this.owner = videoDetailFragment;
    }

    @Override // Function1
    public final Object invoke(Object obj) {
        // The value must be a Number; a null value fails when unboxed.
        int state = ((Number) obj).intValue();
        VideoDetailFragment videoDetailFragment = this.owner;
        // Only 0 shows the logo; 1, -1 or any other value shows the name.
        if (state == 0) {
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
            // GONE frees the name's space for the logo.
            textView.setVisibility(8);
            ImageView imageView2 = videoDetailFragment.logoView;
            if (imageView2 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("video_logo");
                throw null;
            }
            // For example, a logo bottom of 230 with a name top of 40 caps the logo at 220, while
            // a name top of 0 leaves it uncapped.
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
        } else {
            ImageView imageView4 = videoDetailFragment.logoView;
            if (imageView4 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("video_logo");
                throw null;
            }
            // INVISIBLE keeps the logo's space while the name becomes VISIBLE.
            imageView4.setVisibility(4);
            View textView3 = videoDetailFragment.nameView;
            if (textView3 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("video_name");
                throw null;
            }
            textView3.setVisibility(0);
        }
        return Unit.INSTANCE;
    }
}
