/*
 * Finishes a live-channel load for LiveXtreamDataSource inside a coroutine. It merges each
 * downloaded channel with what the source already holds, sorts the list for the playlist, groups
 * channels into per-genre lists plus an all-channels list under "*", and writes those into the
 * owner's channelsByGenre. It then refreshes per-genre fields and counts. Only the first time the
 * source reaches READY does it work out the saved channel position and post it. Last, it posts the
 * genre count and an UPDATE_CHANNEL_ALL notice and sets hasData.
 */
package app.datasource;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;
import kotlinx.coroutines.CoroutineScope;
import androidx.lifecycle.MutableLiveData;

import android.util.Log;


import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import app.programs.ChannelInfo;
import app.programs.GenreSelection;

import timeshift.DataStatus;

@DebugMetadata(c = "com.calritor.tv.room.data.LiveXtreamDataSource$getAllChannels$3", f = "LiveXtreamDataSource.kt", l = {}, m = "invokeSuspend")
public final class LiveChannelsLoadTask extends SuspendLambda implements Function2<CoroutineScope, Continuation<? super Unit>, Object> {
    // The list is changed in place: merged objects replace entries, and the same list is handed to
    // sortChannels.
    public final List<ChannelInfo> $channel;
    public final List<GenreSelection> $newGenre;
    public final String $playlistID;
    public final LiveXtreamDataSource owner;

    public LiveChannelsLoadTask(LiveXtreamDataSource liveXtreamDataSource, List<ChannelInfo> list, List<GenreSelection> list2, String str, Continuation<? super LiveChannelsLoadTask> continuation) {
        super(2, (Continuation) continuation);
        this.owner = liveXtreamDataSource;
        this.$channel = list;
        this.$newGenre = list2;
        this.$playlistID = str;
    }

    @Override
    public final Continuation<Unit> create(Object obj, Continuation<?> continuation) {
        // create gives a new task bound to the same owner, lists and playlist id. invoke builds
        // one this way and runs its invokeSuspend with Unit.
        return (Continuation<Unit>) (Continuation) new LiveChannelsLoadTask(this.owner, this.$channel, this.$newGenre, this.$playlistID, (Continuation) continuation);
    }

    @Override
    public final Object invoke(CoroutineScope obj, Continuation<? super Unit> obj2) {
        return ((LiveChannelsLoadTask) (Object) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        // Rethrows if the coroutine was resumed with a failure, before any state is touched.
        ResultKt.throwOnFailure(obj);
        LiveXtreamDataSource liveXtreamDataSource = this.owner;
        liveXtreamDataSource.isActive = true;

        // Merge channel
        Iterator<ChannelInfo> it = this.$channel.iterator();
        // i tracks the list index so that a merged object can be written back into the same slot.
        // i < 0 can only happen after int wrap-around, which throwIndexOverflow reports.
        int i = 0;
        while (it.hasNext()) {
            Object next = it.next();
            int i2 = i + 1;
            if (i < 0) {
                CollectionsKt.throwIndexOverflow();
                throw null;
            }
            ChannelInfo channelInfo = (ChannelInfo) next;
            ChannelInfo mergeChannel = liveXtreamDataSource.mergeChannel(channelInfo);
            // When mergeChannel returns a different object, that object replaces the entry, takes
            // the downloaded entry's sortOrder and has its type reset to 0 before pinned genres
            // add to it further down.
            if (mergeChannel != channelInfo) {
                this.$channel.set(i, mergeChannel);
                mergeChannel.sortOrder = channelInfo.sortOrder;
                mergeChannel.type = 0;
            }
            i = i2;
        }

        // Throws NullPointerException if no genre list was passed.
        Intrinsics.checkNotNull(this.$newGenre);
        List<GenreSelection> list = this.$newGenre;
        LiveXtreamDataSource liveXtreamDataSource2 = this.owner;
        // Sorting happens before grouping, so each genre bucket keeps the sorted order of the
        // channel list.
        liveXtreamDataSource2.sortChannels(this.$playlistID, this.$channel);

        HashMap hashMap = new HashMap();
        ArrayList arrayList = new ArrayList();
        // "*" is the all-channels bucket. Genres whose names start with "fav_" get no bucket, so
        // their existing lists in channelsByGenre are left untouched.
        hashMap.put("*", new ArrayList());
        for (GenreSelection genreSelection : list) {
            if (!StringsKt.startsWith(genreSelection.genreName, "fav_", false)) {
                hashMap.put(genreSelection.genreName, new ArrayList());
            }
            // Names of genres whose deepId isAdult accepts are gathered so that their channels can
            // be kept out of "*".
            if (liveXtreamDataSource2.isAdult(genreSelection.deepId)) {
                arrayList.add(genreSelection.genreName);
            }
        }
        // A channel's genreId is matched against genre names. Example: genres News and Adult
        // (adult), and channels A in News, B in Adult and C in an unknown genre, give News=[A],
        // Adult=[B] and *=[A, C]; C lands only in "*".
        for (ChannelInfo channelInfo2 : this.$channel) {
            List list2 = (List) hashMap.get(channelInfo2.genreId);
            if (list2 != null) {
                list2.add(channelInfo2);
            }
            if (!arrayList.contains(channelInfo2.genreId)) {
                List list3 = (List) hashMap.get("*");
                if (list3 != null) {
                    list3.add(channelInfo2);
                }
            }
        }
        // Lists already in channelsByGenre are cleared and refilled rather than replaced, so any
        // holder of a genre's list sees the new content; new genres get a fresh list.
        for (Object entryObject : hashMap.entrySet()) {
            Map.Entry entry = (Map.Entry) entryObject;
            List<ChannelInfo> list4 = (List) this.owner.channelsByGenre.get(entry.getKey());
            if (list4 == null) {
                list4 = new ArrayList<>();
                this.owner.channelsByGenre.put((String) entry.getKey(), list4);
            } else {
                list4.clear();
            }
            list4.addAll((Collection) entry.getValue());
        }
        // update GenreSelection channel data
        for (GenreSelection genreSelection2 : (List<GenreSelection>) this.owner.genres) {
            // Only genres that have a list are updated. totalCount becomes 1 and pageIndex becomes
            // the list size, so 12 channels give pageIndex 12. In a pinned genre, each channel's
            // type goes up by one, so a channel in two pinned genres gains 2.
            List list5 = (List) this.owner.channelsByGenre.get(genreSelection2.genreName);
            if (list5 != null) {
                genreSelection2.totalCount = 1;
                genreSelection2.pageIndex = list5.size();
                if (genreSelection2.isPinned) {
                    for (ChannelInfo channelInfo3 : (List<ChannelInfo>) list5) {
                        if (channelInfo3 != null) {
                            channelInfo3.type++;
                        }
                    }
                }
            }
        }
        LiveDataSource.computeGenreCounts(this.owner.genres);
        MutableLiveData<LoadState> state = this.owner.state;
        // The position logic runs only when the state was not already READY, so later reloads post
        // no new position. postValue may be called from any thread.
        if (state.getValue() != LoadState.READY) {
            Log.i("LiveXtreamDataSource", "getAllChannels finished set liveStatus = DataSrcStatus.READY");
            LoadState dataSourceStatus = LoadState.READY;
            dataSourceStatus.toString();
            state.postValue(dataSourceStatus);
            // A new object is built from lastStatus's fields, so the adjustments below never
            // modify lastStatus itself.
            GenreChannelPosition genreChannelPosition = new GenreChannelPosition(this.owner.lastStatus.chPos, this.owner.lastStatus.genreId, this.owner.lastStatus.chnId);
            genreChannelPosition.toString();
            // Fall back to the first channel of all channels when the saved position is incomplete
            if (genreChannelPosition.genreId == null || genreChannelPosition.genreId.length() == 0
                    || genreChannelPosition.chnId == null || genreChannelPosition.chnId.length() == 0
                    || genreChannelPosition.chPos == -1) {
                // chnId is compared with the channel's channelId further down, so the fallback fills it
                // from that same field.
                genreChannelPosition.genreId = "*";
                // An incomplete saved position (null or empty genreId or chnId, or chPos -1)
                // restarts at index 0 of "*". If "*" has no first channel with an id, chnId stays
                // empty.
                ChannelInfo channelAt = this.owner.getChannelAt(0, "*");
                genreChannelPosition.chnId = channelAt != null && channelAt.channelId != null ? channelAt.channelId : "";
                genreChannelPosition.chPos = 0;
            }
            genreChannelPosition.toString();
            // Reached only when the fallback above found no channel id; it retries index 0 of the
            // chosen genre and leaves chPos at 0.
            if (genreChannelPosition.chnId == null || genreChannelPosition.chnId.length() == 0) {
                ChannelInfo channelAt2 = this.owner.getChannelAt(0, genreChannelPosition.genreId);
                genreChannelPosition.chnId = channelAt2 != null && channelAt2.channelId != null ? channelAt2.channelId : "";
            } else {
                // Otherwise the saved id is looked up in the genre's current list and chPos is
                // corrected to where that channel is now. Example: saved News/42/3 with News = [id
                // 7, id 42] gives chPos 1. If 42 is gone, the result is index 0 with chnId 7, or
                // an empty chnId when the list is empty or missing.
                List<ChannelInfo> channels = this.owner.getChannels(genreChannelPosition.genreId);
                ChannelInfo channelInfo4 = null;
                if (channels != null) {
                    for (ChannelInfo next2 : channels) {
                        if (Intrinsics.areEqual(next2 != null ? next2.channelId : null, genreChannelPosition.chnId)) {
                            channelInfo4 = next2;
                            break;
                        }
                    }
                }
                if (channelInfo4 != null) {
                    genreChannelPosition.chPos = channels.indexOf(channelInfo4);
                } else {
                    genreChannelPosition.chPos = 0;
                    String firstChnId = "";
                    if (channels != null && !channels.isEmpty()) {
                        ChannelInfo firstChannel = channels.get(0);
                        if (firstChannel != null && firstChannel.channelId != null) {
                            firstChnId = firstChannel.channelId;
                        }
                    }
                    genreChannelPosition.chnId = firstChnId;
                }
            }
            genreChannelPosition.toString();
            this.owner.statusLive.postValue(genreChannelPosition);
        }
        // Runs on every load, whether or not the state was already READY: selectedItem gets the
        // number of genres, and postGenre gets an UPDATE_CHANNEL_ALL status with no data.
        DataStatus dataStatus = new DataStatus();
        dataStatus.setCount(this.owner.genres.size());
        this.owner.selectedItem.postValue(dataStatus);
        DataStatus dataStatus2 = new DataStatus();
        dataStatus2.type = DataStatus.Type.UPDATE_CHANNEL_ALL;
        dataStatus2.data = null;
        this.owner.postGenre(dataStatus2);
        this.owner.channelsById.size();
        // hasData is set last, after all lists and notices are in place.
        this.owner.hasData = true;
        return Unit.INSTANCE;
    }
}
