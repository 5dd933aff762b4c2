/*
 * Installs a freshly loaded pair of channel list and channel-entry map into the fragment's guide
 * model for one date, as an Rx consumer. The guide's list and map are replaced, each channel is
 * added for the date in the fragment's time zone, the earlier span width is reapplied, and every
 * listener hears that the channels changed. The guide state then becomes Empty or Loaded and
 * isNotified is set. Finally, the grid scrolls to and selects the channel whose id matches the
 * view model's current index, if one exists.
 */
package app.livetv;

import com.calritor.guide.GuideChannels;
import com.calritor.guide.GuideConstants;
import io.reactivex.functions.Consumer;
import kotlin.Pair;
import kotlin.jvm.internal.Intrinsics;
import program.ChannelInfo;

import java.time.LocalDate;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public final class ChannelsLoadedConsumer<T> implements Consumer<Object> {
    public final CyneRenFragment fragment;
    public final LocalDate date;

    public ChannelsLoadedConsumer(CyneRenFragment fragment, LocalDate localDate) {
        this.fragment = fragment;
        this.date = localDate;
    }

    @Override
    public final void accept(Object obj) {
        Pair pair = (Pair) obj;
        Intrinsics.checkNotNullParameter(pair, "it");
        List list = (List) pair.getFirst();
        Map map = (Map) pair.getSecond();
        CyneRenFragment fragment = this.fragment;
        fragment.getClass();
        Intrinsics.checkNotNullParameter(list, "newChannels");
        Intrinsics.checkNotNullParameter(map, "newChannelEntries");
        LocalDate date = this.date;
        Intrinsics.checkNotNullParameter(date, "selectedDate");
        GuideChannels guideChannels = fragment.guideChannels;
        guideChannels.getClass();
        ZoneId zoneId = fragment.zoneId;
        Intrinsics.checkNotNullParameter(zoneId, "timeZone");
        // Clearing first makes the new data replace the old rather than merge with it.
        guideChannels.channels.clear();
        guideChannels.channelEntries.clear();
        guideChannels.channels.addAll(list);
        guideChannels.channelEntries.putAll(map);
        // Taken before addChannel runs, so the range set afterwards keeps the same width from the
        // then-current start; a 3600000 ms span stays 3600000 ms.
        long j = guideChannels.endMillis - guideChannels.startMillis;
        Iterator it = guideChannels.channels.iterator();
        while (it.hasNext()) {
            guideChannels.addChannel((ChannelInfo) it.next(), date, zoneId);
        }
        guideChannels.setRange(guideChannels.startMillis, guideChannels.startMillis + j);
        Iterator it2 = guideChannels.listeners.iterator();
        while (it2.hasNext()) {
            ((GuideChannels.Listener) it2.next()).onChannelsChanged();
        }
        fragment.setGuideState(((List) pair.getFirst()).isEmpty() ? new GuideConstants.State.Empty() : GuideConstants.State.Loaded.INSTANCE);
        fragment.isNotified = true;
        // The current index is turned into a string and used as a channel id; when no channel has
        // that id, nothing is scrolled or selected.
        String channelId = String.valueOf(fragment.getViewModel().getCurrentIndex());
        Intrinsics.checkNotNullParameter(channelId, "channelId");
        Integer index = guideChannels.indexOfChannel(channelId);
        if (index == null) {
            return;
        }
        fragment.getGridView().smoothScrollToPosition(index);
        fragment.selectChannel(index);
    }
}
