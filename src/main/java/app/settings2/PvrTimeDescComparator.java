/*
 * Orders PvrVideo items by getTimeMs descending: obj2's time is passed as the first operand, so
 * the largest value comes first.
 */
package app.settings2;

import kotlin.comparisons.ComparisonsKt;

import com.calritor.tv.room.data.model.live.PvrVideo;

import java.util.Comparator;

public final class PvrTimeDescComparator<T> implements Comparator<T> {

    @Override
    public final int compare(final T obj1, final T obj2) {

        return ComparisonsKt.compareValues(((PvrVideo)obj2).getTimeMs(), ((PvrVideo)obj1).getTimeMs());

    }

}
