package app.datasource;

import app.programs.ChannelInfo;

import java.util.Comparator;

/**
 * Orders by name. Any element that is not a ChannelInfo makes compare throw ClassCastException.
 */
public final class SecondKeyComparator<T> implements Comparator {
    @Override
    public final int compare(Object first, Object second) {
        return kotlin.comparisons.ComparisonsKt.compareValues(((ChannelInfo) first).name, ((ChannelInfo) second).name);
    }
}
