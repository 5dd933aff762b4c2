/*
 * Orders ChannelInfo values by sortOrder, ascending, through compareValues, which puts null before
 * any non-null value; any other element type makes compare throw ClassCastException.
 */
package app.datasource;

import app.programs.ChannelInfo;

import java.util.Comparator;

public final class FirstKeyComparator<T> implements Comparator {
    @Override
    public final int compare(Object first, Object second) {
        return kotlin.comparisons.ComparisonsKt.compareValues(((ChannelInfo) first).sortOrder, ((ChannelInfo) second).sortOrder);
    }
}
