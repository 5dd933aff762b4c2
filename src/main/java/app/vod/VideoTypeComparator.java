/*
 * Orders Video objects by type rank: Trailer first, then Clip, then any other type.
 */
package app.vod;

import com.calritor.tv.room.data.model.vod.Video;

import java.util.Comparator;

import kotlin.comparisons.ComparisonsKt;
import kotlin.jvm.internal.Intrinsics;

/** 按视频类型排序：Trailer 在前，其次 Clip，其余在后。 */
public final class VideoTypeComparator<T> implements Comparator {
    @Override // java.util.Comparator
    public final int compare(Object obj, Object obj2) {
        Integer order;
        String type = ((Video) obj).getType();
        if (Intrinsics.areEqual(type, "Trailer")) {
            order = 0;
        } else {
            order = Intrinsics.areEqual(type, "Clip") ? 1 : 2;
        }
        Video video = (Video) obj2;
        String type2 = video.getType();
        // For example, Clip against Trailer compares 1 to 0 and gives a positive result, so
        // Trailer sorts first. Two unlisted types both rank 2 and compare equal.
        return ComparisonsKt.compareValues(order, Intrinsics.areEqual(type2, "Trailer") ? 0 : Intrinsics.areEqual(type2, "Clip") ? 1 : 2);
    }
}
