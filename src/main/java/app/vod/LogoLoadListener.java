package app.vod;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

/**
 * Logo 图片的加载回调：失败时显示名称文字，成功时显示 logo 并隐藏名称。
 */
public final class LogoLoadListener implements m1.d_2<Drawable> {
    public final VideoDetailFragment owner;

    public LogoLoadListener(VideoDetailFragment videoDetailFragment) {
        this.owner = videoDetailFragment;
    }

    @Override // m1.d_2
    public final boolean a(Object obj, n1.h_2 target) {
        VideoDetailFragment videoDetailFragment = this.owner;
        ImageView imageView = videoDetailFragment.logoView;
        if (imageView == null) {
            j4.i_2.l("video_logo");
            throw null;
        }
        imageView.setVisibility(4);
        View textView = videoDetailFragment.nameView;
        if (textView != null) {
            textView.setVisibility(0);
            return false;
        }
        j4.i_2.l("video_name");
        throw null;
    }

    @Override // m1.d_2
    public final void b(Object obj, Object obj2, n1.h_2 target, t0.a_2 dataSource) {
        Drawable drawable = (Drawable) obj;
        VideoDetailFragment videoDetailFragment = this.owner;
        ImageView imageView = videoDetailFragment.logoView;
        if (imageView == null) {
            j4.i_2.l("video_logo");
            throw null;
        }
        // VISIBLE (0) logo and GONE (8) name, so the name gives up its space.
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
        // The logo shrinks only when its bottom is under 240 px and the name's top is non-zero.
        // Its max height becomes bottom minus 10, so bottom 200 gives 190.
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
    }
}
