/*
 * Orders PvrVideo items by display name, ascending and ignoring case. Both names are upper-cased
 * with the default locale before comparing. Any element that is not a PvrVideo fails the cast with
 * ClassCastException.
 */
package app.settings2;

import kotlin.comparisons.ComparisonsKt;

import com.calritor.tv.room.data.model.live.PvrVideo;

import java.util.Comparator;

public final class PvrDisplayNameComparator<T> implements Comparator<T> {

    @Override
    public final int compare(final T obj1, final T obj2) {

        String name1 = ((PvrVideo)obj1).getDisplayName().toUpperCase();
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(name1, "this as java.lang.String).toUpperCase()");
        String name2 = ((PvrVideo)obj2).getDisplayName().toUpperCase();
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(name2, "this as java.lang.String).toUpperCase()");
        return ComparisonsKt.compareValues(name1, name2);

    }
}
