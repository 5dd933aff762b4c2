/*
 * Orders PvrVideo items by getTimeMs ascending, so the smallest time value comes first in a sorted
 * list.
 */
package app.settings2;

import kotlin.comparisons.ComparisonsKt;

import com.calritor.tv.room.data.model.live.PvrVideo;

import java.util.Comparator;

public final class PvrTimeAscComparator<T> implements Comparator<T> {

    @Override
    public final int compare(final T obj1, final T obj2) {

        return ComparisonsKt.compareValues(((PvrVideo)obj1).getTimeMs(), ((PvrVideo)obj2).getTimeMs());

    }

}
