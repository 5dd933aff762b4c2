/*
 * Orders PvrVideo items by getName in natural ascending order, case-sensitive; compareValues ranks
 * a null name before any non-null one.
 */
package app.settings2;

import kotlin.comparisons.ComparisonsKt;

import com.calritor.tv.room.data.model.live.PvrVideo;

import java.util.Comparator;

public final class PvrNameComparator<T> implements Comparator<T> {

    @Override
    public final int compare(final T obj1, final T obj2) {

        return ComparisonsKt.compareValues(((PvrVideo)obj1).getName(), ((PvrVideo)obj2).getName());

    }

}
