/*
 * Passes a Video selected in a VideoDetailFragment list to its VodView host's showVideo.
 */
package app.vod;

import com.calritor.tv.room.data.model.vod.Video;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

/**
 * VideoDetailFragment 的视频条目选中处理器：把选中的 Video 交给 VodView.showVideo。
 */
public final class VideoSelectHandler extends Lambda<Unit> implements Function2<Object, Integer, Unit> {
    public final VideoDetailFragment owner;

    public VideoSelectHandler(VideoDetailFragment videoDetailFragment) {
        super(2);
        this.owner = videoDetailFragment;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Unit invoke(Object obj, Integer obj2) {
        ((Number) obj2).intValue();
        Intrinsics.checkNotNullParameter(obj, "item");
        // The item must be a Video. The position argument is unboxed but unused, so it must not be
        // null.
        Video video = (Video) obj;
        VodView vodView = this.owner.host;
        if (vodView != null) {
            // With no host attached, the selection is dropped.
            vodView.showVideo(video);
        }
        return Unit.INSTANCE;
    }
}
