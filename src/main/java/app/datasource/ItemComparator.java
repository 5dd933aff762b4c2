/*
 * Orders Series by passing both sortKey values to l_2.v; a non-Series argument throws
 * ClassCastException.
 */
package app.datasource;

import java.util.Comparator;

import app.programs.Series;

public final class ItemComparator<T> implements Comparator {
    @Override // java.util.Comparator
    public final int compare(Object t, Object t2) {
        return androidx.appcompat.widget.l_2.v(((Series) t).sortKey, ((Series) t2).sortKey);
    }
}
