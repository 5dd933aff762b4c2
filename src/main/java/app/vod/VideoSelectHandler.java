package app.vod;

import com.calritor.tv.room.data.model.vod.Video;

/**
 * VideoDetailFragment 的视频条目选中处理器：把选中的 Video 交给 VodView.showVideo。
 */
public final class VideoSelectHandler extends j4.j implements i4.p_2 {
    public final VideoDetailFragment owner;

    public VideoSelectHandler(VideoDetailFragment videoDetailFragment) {
        super(2);
        this.owner = videoDetailFragment;
    }

    @Override // i4.p_2
    public final Object i(Object obj, Object obj2) {
        ((Number) obj2).intValue();
        j4.i_2.f(obj, "item");
        Video video = (Video) obj;
        VodView vodView = this.owner.host;
        if (vodView != null) {
            vodView.showVideo(video);
        }
        return z3.f_2.a;
    }
}
