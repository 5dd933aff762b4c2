/*
 * Tells DiffUtil how the entries a LiveEpgAdapter currently holds map onto a new list. Two entries
 * are the same item when SameNameComparator.instance returns 0 for them, and their contents are
 * unchanged when the comparator passed in returns 0. The old entries are read from the adapter's
 * items and cast to EpgEntry, so that list must hold EpgEntry objects.
 */
package app.tv.guide;

import androidx.recyclerview.widget.DiffUtil;

import app.livetv.SameNameComparator;
import app.programs.EpgEntry;

import java.util.Comparator;
import java.util.List;

public final class ChannelDiffCallback extends DiffUtil.Callback {
    public final LiveEpgAdapter oldHolder;
    public final List<EpgEntry> newItems;
    public final Comparator<EpgEntry> itemComparator;
    public final Comparator<EpgEntry> contentComparator;

    /**
     * The comparator argument decides content equality only; item identity always uses
     * SameNameComparator.instance.
     */
    public ChannelDiffCallback(LiveEpgAdapter liveEpgAdapter, List<EpgEntry> list, Comparator<EpgEntry> comparator) {
        super();
        this.oldHolder = liveEpgAdapter;
        this.newItems = list;
        this.contentComparator = comparator;
        this.itemComparator = SameNameComparator.instance;
    }

    @Override
    public final int getNewListSize()
    {
        return newItems.size();
    }

    @Override
    public final int getOldListSize()
    {
        return oldHolder.items.size();
    }

    @Override
    public final boolean areItemsTheSame(int oldPosition, int newPosition)
    {
        return itemComparator.compare((EpgEntry) oldHolder.items.get(oldPosition), newItems.get(newPosition)) == 0;
    }

    @Override
    public final boolean areContentsTheSame(int oldPosition, int newPosition)
    {
        // Contents count as unchanged only when the given comparator returns 0.
        return contentComparator.compare((EpgEntry) oldHolder.items.get(oldPosition), newItems.get(newPosition)) == 0;
    }
}
