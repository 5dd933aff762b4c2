package app.vod;

import com.calritor.tv.room.data.model.vod.Video;

import java.util.Comparator;

/** 按视频类型排序：Trailer 在前，其次 Clip，其余在后。 */
public final class VideoTypeComparator<T> implements Comparator {
    @Override // java.util.Comparator
    public final int compare(Object obj, Object obj2) {
        Integer order;
        String type = ((Video) obj).getType();
        if (j4.i_2.a(type, "Trailer")) {
            order = 0;
        } else {
            order = j4.i_2.a(type, "Clip") ? 1 : 2;
        }
        Video video = (Video) obj2;
        String type2 = video.getType();
        return androidx.appcompat.widget.l_2.v(order, j4.i_2.a(type2, "Trailer") ? 0 : j4.i_2.a(type2, "Clip") ? 1 : 2);
    }
}
