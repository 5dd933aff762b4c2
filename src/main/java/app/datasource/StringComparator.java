/*
 * Compares two Strings with compareValues, which puts null before any non-null value and otherwise
 * uses natural string order.
 */
package app.datasource;

import java.util.Comparator;

public final class StringComparator<T> implements Comparator {
    @Override // java.util.Comparator
    public final int compare(Object t, Object t2) {
        return kotlin.comparisons.ComparisonsKt.compareValues((String) t, (String) t2);
    }
}
