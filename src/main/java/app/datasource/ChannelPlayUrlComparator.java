package app.datasource;

import app.programs.ChannelInfo;

import java.util.Comparator;

public final class ChannelPlayUrlComparator<T> implements Comparator {

    /**
     * Orders ChannelInfo items by name. Any other element type fails the cast.
     */
    @Override
    public final int compare(Object o1, Object o2) {
        return androidx.appcompat.widget.l_2.v(((ChannelInfo) o1).name, ((ChannelInfo) o2).name);
    }
}
