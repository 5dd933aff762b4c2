package app.datasource;

import app.programs.ChannelInfo;

import java.util.Comparator;

/**
 * Orders by playUrl. Any element that is not a ChannelInfo makes compare throw ClassCastException.
 */
public final class SecondKeyComparator<T> implements Comparator {
    @Override
    public final int compare(Object first, Object second) {
        return kotlin.comparisons.ComparisonsKt.compareValues(((ChannelInfo) first).playUrl, ((ChannelInfo) second).playUrl);
    }
}
