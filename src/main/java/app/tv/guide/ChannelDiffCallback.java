package app.tv.guide;

import androidx.recyclerview.widget.DiffUtil;

import app.livetv.FilterComparator;
import app.livetv.SameNameComparator;
import app.programs.EpgEntry;

import java.util.Comparator;
import java.util.List;

/**
 * Diffs the adapter's current programs (old list) against newItems. The old list is read live from
 * the adapter, so it must not be replaced until the diff is computed.
 */
public final class ChannelDiffCallback extends DiffUtil.Callback {
    public final LiveEpgAdapter oldHolder;
    public final List<EpgEntry> newItems;
    public final Comparator<EpgEntry> itemComparator;
    public final Comparator<EpgEntry> contentComparator;

    public ChannelDiffCallback(LiveEpgAdapter liveEpgAdapter, List<EpgEntry> list, SameNameComparator comparator) {
        super();
        this.oldHolder = liveEpgAdapter;
        this.newItems = list;
        this.contentComparator = FilterComparator.INSTANCE;
        this.itemComparator = comparator;
    }

    @Override
    public final int d()
    {
        return newItems.size();
    }

    @Override
    public final int e()
    {
        return oldHolder.programs.size();
    }

    @Override
    public final boolean a(int oldPosition, int newPosition)
    {
        // Two entries are the same item when itemComparator returns 0. The old element is cast to
        // EpgEntry, so programs must hold only EpgEntry values.
        return itemComparator.compare((EpgEntry) oldHolder.programs.get(oldPosition), newItems.get(newPosition)) == 0;
    }

    @Override
    public final boolean b(int oldPosition, int newPosition)
    {
        // Contents count as unchanged only when FilterComparator returns 0.
        return contentComparator.compare((EpgEntry) oldHolder.programs.get(oldPosition), newItems.get(newPosition)) == 0;
    }
}
