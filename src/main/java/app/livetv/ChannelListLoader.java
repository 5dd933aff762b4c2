/*
 * Builds the row items for the fragment's channel list from a list of ChannelInfo, as a Callable.
 * Each entry becomes one ChannelItem whose key is its index as a string, and the result pairs that
 * list with an empty LinkedHashMap. A null list gives an empty item list.
 */
package app.livetv;

import android.text.SpannedString;

import kotlin.collections.CollectionsKt;

import app.programs.ChannelInfo;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import kotlin.jvm.internal.Intrinsics;

import kotlin.Pair;

public final class ChannelListLoader implements Callable<Pair<? extends List<? extends CyneRenFragment.ChannelItem>, ? extends Map<String, ? extends CyneRenFragment.ChannelItem>>> {
    public final List<ChannelInfo> channels;
    public final CyneRenFragment fragment;

    public ChannelListLoader(List list, CyneRenFragment cyneRenFragment) {
        this.channels = list;
        this.fragment = cyneRenFragment;
    }

    @Override
    public final Pair<? extends List<? extends CyneRenFragment.ChannelItem>, ? extends Map<String, ? extends CyneRenFragment.ChannelItem>> call() {
        CyneRenFragment.ChannelItem programItem;
        Integer number;
        String channelIcon;
        CyneRenFragment fragment = this.fragment;
        Intrinsics.checkNotNullParameter(fragment, "this$0");
        ArrayList<CyneRenFragment.ChannelItem> arrayList = new ArrayList<>();
        List<ChannelInfo> channels = this.channels;
        if (channels != null) {
            int index = 0;
            for (Object obj : channels) {
                int nextIndex = index + 1;
                // The index goes negative only after int overflow, which throws instead of
                // producing wrong keys.
                if (index < 0) {
                    CollectionsKt.throwIndexOverflow();
                    throw null;
                }
                ChannelInfo channelInfo = (ChannelInfo) obj;
                // A null entry becomes a "loading" placeholder with no channel id, number or icon,
                // keyed by its index.
                if (channelInfo == null) {
                    programItem = new CyneRenFragment.ChannelItem(String.valueOf(index), null, null, new SpannedString("loading"), "");
                } else {
                    String position = String.valueOf(index);
                    String channelId = channelInfo.channelId;
                    // With useChannelNumber set, the shown number is sortOrder, which may be null.
                    // Otherwise it is the 1-based position, so the third entry shows 3.
                    if (fragment.useChannelNumber) {
                        number = channelInfo.sortOrder;
                    } else {
                        number = Integer.valueOf(nextIndex);
                    }
                    String name = channelInfo.name;
                    // A null name becomes an empty span, so the item text is never null.
                    SpannedString spannedString = new SpannedString(name == null ? "" : name);
                    // A non-null rating is resolved by the fragment into an icon address, and a
                    // null one leaves the icon null.
                    String rating = channelInfo.rating;
                    if (rating != null) {
                        channelIcon = fragment.resolveUrl(rating);
                    } else {
                        channelIcon = null;
                    }
                    programItem = new CyneRenFragment.ChannelItem(position, channelId, number, spannedString, channelIcon);
                }
                arrayList.add(programItem);
                index = nextIndex;
            }
        }
        // The map in the pair is always empty here, and only the list carries items.
        return new Pair<>(arrayList, new LinkedHashMap<>());
    }
}
