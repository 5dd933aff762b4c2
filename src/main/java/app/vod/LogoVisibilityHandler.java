package app.vod;

import android.view.View;
import android.widget.ImageView;

/**
 * VideoDetailFragment 的 logo/名称切换：值为 0 时显示 logo 并隐藏名称，否则显示名称。
 */
public final class LogoVisibilityHandler extends j4.j implements i4.l_2 {
    public final VideoDetailFragment owner;

    public LogoVisibilityHandler(VideoDetailFragment videoDetailFragment) {
        super(1);
        this.owner = videoDetailFragment;
    }

    @Override // i4.l_2
    public final Object l(Object obj) {
        // obj must be a Number. Only 0 shows the logo, and every other value, negative included,
        // shows the name.
        int state = ((Number) obj).intValue();
        VideoDetailFragment videoDetailFragment = this.owner;
        if (state == 0) {
            ImageView imageView = videoDetailFragment.logoView;
            if (imageView == null) {
                j4.i_2.l("video_logo");
                throw null;
            }
            imageView.setVisibility(0);
            View textView = videoDetailFragment.nameView;
            if (textView == null) {
                j4.i_2.l("video_name");
                throw null;
            }
            textView.setVisibility(8);
            ImageView imageView2 = videoDetailFragment.logoView;
            if (imageView2 == null) {
                j4.i_2.l("video_logo");
                throw null;
            }
            // This uses the same shrink rule as a successful logo load: with bottom under 240 and
            // a non-zero name top, bottom 200 gives max height 190.
            if (imageView2.getBottom() < 240) {
                View textView2 = videoDetailFragment.nameView;
                if (textView2 == null) {
                    j4.i_2.l("video_name");
                    throw null;
                }
                if (textView2.getTop() != 0) {
                    ImageView imageView3 = videoDetailFragment.logoView;
                    if (imageView3 != null) {
                        imageView3.setMaxHeight(imageView3.getBottom() - 10);
                    } else {
                        j4.i_2.l("video_logo");
                        throw null;
                    }
                }
            }
        } else {
            ImageView imageView4 = videoDetailFragment.logoView;
            if (imageView4 == null) {
                j4.i_2.l("video_logo");
                throw null;
            }
            // INVISIBLE rather than GONE keeps the logo's space, so the layout does not move when
            // the logo returns.
            imageView4.setVisibility(4);
            View textView3 = videoDetailFragment.nameView;
            if (textView3 == null) {
                j4.i_2.l("video_name");
                throw null;
            }
            textView3.setVisibility(0);
        }
        return z3.f_2.a;
    }
}
