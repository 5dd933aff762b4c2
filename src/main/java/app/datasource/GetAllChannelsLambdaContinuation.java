/*
 * Builds the genre list and the per-genre channel lists for an M3U live source from a loaded
 * channel list, then publishes status and the starting position. Channels are merged and sorted,
 * then grouped into a catch-all "*" group plus one group per non-empty genreId. The groups are
 * copied into the source's channelsByGenre map and turned into GenreSelection entries, which are
 * merged with the source's existing genres. Results go out through the selectedItem, state and
 * statusLive LiveData fields and through postGenre. Work starts only while state is START and
 * stops early if the scope is no longer active at either of two checks.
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
import kotlin.jvm.internal.Ref;
import kotlinx.coroutines.CoroutineScopeKt;
import androidx.lifecycle.MutableLiveData;

import android.util.Log;

import app.programs.ChannelInfo;
import app.programs.GenreSelection;
import app.settings2.PairConsumerAdapter;
import com.calritor.tv.room.data.LiveM3uDataSource;
import kotlinx.coroutines.CoroutineScope;
import timeshift.DataStatus;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.NoSuchElementException;
import java.util.Objects;

@DebugMetadata(c = "com.calritor.tv.room.data.LiveM3uDataSource$getAllChannels$4", f = "LiveM3uDataSource.kt", l = {}, m = "invokeSuspend")
public final class GetAllChannelsLambdaContinuation extends SuspendLambda implements Function2<CoroutineScope, Continuation<? super Unit>, Object> {
    // create sets this to the object it receives, and invokeSuspend casts it to CoroutineScope for
    // the isActive checks.
    public Object scope;

    public final LiveM3uDataSource dataSource;

    public final List<ChannelInfo> channels;

    // Output list: invokeSuspend appends one GenreSelection per group to it before the groups are
    // merged into the source's genres.
    public final ArrayList<GenreSelection> groups;

    public GetAllChannelsLambdaContinuation(LiveM3uDataSource liveM3uDataSource, List<ChannelInfo> channels, ArrayList<GenreSelection> groups, Continuation<? super GetAllChannelsLambdaContinuation> continuation) {

        super(2, (Continuation) continuation);
        this.dataSource = liveM3uDataSource;
        this.channels = channels;
        this.groups = groups;
    }

    @Override
    public final Continuation<Unit> create(Object obj, Continuation<?> continuation) {
        // Each run gets a new instance holding the same source, channel list and group list, with
        // the received scope stored in it.
        GetAllChannelsLambdaContinuation getAllChannelsLambdaContinuation = new GetAllChannelsLambdaContinuation(this.dataSource, this.channels, this.groups, (Continuation) continuation);
        getAllChannelsLambdaContinuation.scope = obj;
        return (Continuation<Unit>) (Continuation) getAllChannelsLambdaContinuation;
    }

    @Override
    public final Object invoke(CoroutineScope obj, Continuation<? super Unit> obj2) {
        return ((GetAllChannelsLambdaContinuation) (Object) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        Object next = null;
        ResultKt.throwOnFailure(obj);
        CoroutineScope coroutineScope = (CoroutineScope) this.scope;
        LiveM3uDataSource liveM3uDataSource = this.dataSource;
        // Runs only from START; any other state returns at once without touching channels or
        // genres.
        if (liveM3uDataSource.state.getValue() != LoadState.START) {

            return Unit.INSTANCE;
        }
        List<ChannelInfo> list = this.channels;
        int index = 0;
        // Replaces a channel in place when mergeChannel returns a different object and resets that
        // object's type to 0; a channel returned unchanged keeps its type. The list must support
        // set.
        for (Object item : list) {
            int nextIndex = index + 1;
            // Guards against the index wrapping negative after Integer.MAX_VALUE elements.
            if (index < 0) {
                CollectionsKt.throwIndexOverflow();
                throw null;
            }
            ChannelInfo userInfo = (ChannelInfo) item;
            ChannelInfo mergeChannel = liveM3uDataSource.mergeChannel(userInfo);
            if (mergeChannel != userInfo) {
                list.set(index, mergeChannel);
                mergeChannel.type = 0;
            }
            index = nextIndex;
        }
        liveM3uDataSource.sortChannels(liveM3uDataSource.sourceTag, list);
        // An insertion-ordered map, so "*" comes first and the genres follow in the order their
        // first channel appears in the sorted list.
        LinkedHashMap groupedChannels = new LinkedHashMap();
        groupedChannels.put("*", new ArrayList());
        List allList = (List) groupedChannels.get("*");
        if (allList != null) {
            allList.addAll(list);
        }
        LinkedHashMap channelsByGenre = new LinkedHashMap();
        // Buckets channels by genreId and keeps the sorted order inside each bucket.
        for (Object channelObj : list) {
            Object channel = channelObj;
            String genreId = ((ChannelInfo) channel).genreId;
            Object bucket = channelsByGenre.get(genreId);
            if (bucket == null) {
                bucket = new ArrayList();
                channelsByGenre.put(genreId, bucket);
            }
            ((List) bucket).add(channel);
        }
        for (Object keyObj : channelsByGenre.keySet()) {
            String genreKey = (String) keyObj;
            // Channels with an empty genreId appear only in the "*" group.
            int nonEmpty = genreKey.length() > 0 ? 1 : 0;
            if (nonEmpty != 0) {
                if (groupedChannels.get(genreKey) == null) {
                    groupedChannels.put(genreKey, new ArrayList());
                }
                List genreList = (List) groupedChannels.get(genreKey);
                if (genreList != null) {
                    Object channelsOfGenre = channelsByGenre.get(genreKey);
                    Intrinsics.checkNotNull(channelsOfGenre);
                    genreList.addAll((Collection) channelsOfGenre);
                }
            }
        }
        groupedChannels.size();
        Ref.IntRef intHolder = new Ref.IntRef();
        intHolder.element = 1;
        // Reuses and clears an existing list for a key instead of replacing it. Keys that do not
        // occur in this load keep their old lists in the map.
        for (Object entryObj : groupedChannels.entrySet()) {
            Map.Entry entry = (Map.Entry) entryObj;
            HashMap hashMap = liveM3uDataSource.channelsByGenre;
            List groupChannels = (List) hashMap.get(entry.getKey());
            if (groupChannels == null) {
                Object key = entry.getKey();
                groupChannels = new ArrayList();
                hashMap.put(key, groupChannels);
            } else {
                groupChannels.clear();
            }
            groupChannels.addAll((Collection) entry.getValue());
            GenreSelection genreSelection = new GenreSelection();
            genreSelection.setGenreName((String) entry.getKey());
            // the catch-all group is shown as "All"
            String title;
            if (Intrinsics.areEqual(entry.getKey(), "*")) {
                title = "All";
            } else {
                title = (String) entry.getKey();
            }
            genreSelection.deepId = title;
            // rank is 1 when isAdult accepts the display title and 0 otherwise; for "*" the title
            // checked is "All".
            genreSelection.rank = liveM3uDataSource.isAdult(genreSelection.deepId) ? 1 : 0;
            genreSelection.userId = liveM3uDataSource.lastUpdate;
            genreSelection.totalCount = 1;
            // pageIndex holds the group's channel count, and totalCount is set to 1.
            genreSelection.pageIndex = groupChannels.size();
            genreSelection.timestamp = 0L;
            int counter = intHolder.element;
            // Temporary sort orders start at 8001 for "*" and rise by 1 per group in map order, so
            // the third group gets 8003. The renumbering after the merge overwrites them.
            genreSelection.sortOrder = counter + 8000;
            intHolder.element = counter + 1;
            this.groups.add(genreSelection);
        }
        liveM3uDataSource.genres.size();
        List mergeGenres = liveM3uDataSource.mergeGenres(liveM3uDataSource.genres, this.groups);
        mergeGenres.size();
        liveM3uDataSource.genres.clear();

        ArrayList<GenreSelection> arrayList = liveM3uDataSource.genres;
        arrayList.addAll(mergeGenres);
        int genreIndex = 0;
        // Renumbers every merged genre's sortOrder from 1 in list order and stamps each with
        // lastUpdate.
        for (Object genreObj : arrayList) {
            int nextGenreIndex = genreIndex + 1;
            if (genreIndex < 0) {
                CollectionsKt.throwIndexOverflow();
                throw null;
            }
            GenreSelection genreSelection2 = (GenreSelection) genreObj;
            genreSelection2.sortOrder = nextGenreIndex;
            genreSelection2.userId = liveM3uDataSource.lastUpdate;
            genreIndex = nextGenreIndex;
        }
        // The merged genre count is posted here, before READY, and posted again after READY is
        // set.
        DataStatus dataStatus = new DataStatus();
        dataStatus.setCount(mergeGenres.size());
        MutableLiveData<DataStatus> dataStatusLive = liveM3uDataSource.selectedItem;
        dataStatusLive.postValue(dataStatus);

        // Refreshes counts from channelsByGenre by genreName; a genre with no list there keeps its
        // earlier counts. For a pinned genre each non-null channel's type is incremented, so a
        // channel in k pinned genres gains k.
        for (GenreSelection genreSelection3 : liveM3uDataSource.genres) {
            List genreChannels = (List) liveM3uDataSource.channelsByGenre.get(genreSelection3.genreName);
            if (genreChannels != null) {
                int size = genreChannels.size();
                genreSelection3.totalCount = 1;
                genreSelection3.pageIndex = size;
                if (genreSelection3.isPinned) {
                    for (ChannelInfo channelInfo2 : (List<ChannelInfo>) genreChannels) {
                        if (channelInfo2 != null) {
                            channelInfo2.type++;
                        }
                    }
                }
            }
        }
        LiveDataSource.computeGenreCounts(liveM3uDataSource.genres);
        // Stops before READY if the scope was cancelled; the genre and channel maps are already
        // updated at this point.
        if (!CoroutineScopeKt.isActive(coroutineScope)) {
            return Unit.INSTANCE;
        }
        MutableLiveData<LoadState> statusLive = liveM3uDataSource.state;
        // Posts READY only when state is not already READY, so a repeated load does not post it
        // twice.
        if (statusLive.getValue() != LoadState.READY) {
            Log.i("LiveM3uDataSource", "getAllChannels finished set liveStatus = DataSrcStatus.READY");
            LoadState valueOf = LoadState.READY;
            valueOf.toString();
            statusLive.postValue(valueOf);
        }
        HashMap groupMap = liveM3uDataSource.channelsByGenre;
        GroupListUpdater groupListUpdater = GroupListUpdater.INSTANCE;
        // Visits every key and list pair with GroupListUpdater, which throws on a null key or list
        // but changes neither.
        groupMap.forEach(new PairConsumerAdapter(groupListUpdater, 1));
        for (GenreSelection genreSelection4 : liveM3uDataSource.genres) {
            String genreName = genreSelection4.genreName;
        }
        DataStatus dataStatus2 = new DataStatus();
        dataStatus2.setCount(liveM3uDataSource.genres.size());
        dataStatusLive.postValue(dataStatus2);
        DataStatus dataStatus3 = new DataStatus();
        // UPDATE_CHANNEL_ALL with null data goes to postGenre, and hasData then marks the source
        // as loaded.
        dataStatus3.type = DataStatus.Type.UPDATE_CHANNEL_ALL;
        dataStatus3.data = null;
        liveM3uDataSource.postGenre(dataStatus3);
        liveM3uDataSource.hasData = true;

        // positionValue is the source's lastStatus object itself, so the changes below modify it
        // directly.
        GenreChannelPosition positionValue = liveM3uDataSource.lastStatus;
        Objects.toString(positionValue);
        liveM3uDataSource.genres.size();

        String chnId = positionValue.chnId;

        // with no saved position, start at the first channel of the first regular genre
        if (Intrinsics.areEqual(chnId, "") && Intrinsics.areEqual(positionValue.genreId, "") && positionValue.chPos == -1 && liveM3uDataSource.genres.size() > 0) {
            // Picks the first genre whose isSmartGenre is false; if every genre is smart this
            // throws NoSuchElementException.
            Iterator<GenreSelection> iterator = liveM3uDataSource.genres.iterator();
            while (true) {
                if (iterator.hasNext()) {
                    Object candidate = iterator.next();
                    if (!((GenreSelection) candidate).isSmartGenre) {
                        next = candidate;
                        break;
                    }
                } else {
                    throw new NoSuchElementException("Collection contains no element matching the predicate.");
                }
            }
            GenreSelection genreSelection5 = (GenreSelection) next;
            String firstGenreName = genreSelection5.genreName;

            // If that genre has no channel at index 0, or the channel's id is null, chnId becomes
            // empty while chPos is still set to 0.
            ChannelInfo channelAt = liveM3uDataSource.getChannelAt(0, firstGenreName);
            String firstChannelId = "";
            if (channelAt != null) {
                String channelId = channelAt.channelId;
                if (channelId != null) {
                    firstChannelId = channelId;
                }
            }

            positionValue.genreId = firstGenreName;
            positionValue.chnId = firstChannelId;
            positionValue.chPos = 0;
        }


        positionValue.toString();
        liveM3uDataSource.genres.size();
        if (!CoroutineScopeKt.isActive(coroutineScope)) {
            return Unit.INSTANCE;
        }

        // Posts a new GenreChannelPosition built from the current values instead of the lastStatus
        // object, and only if the scope is still active.
        liveM3uDataSource.statusLive.postValue(new GenreChannelPosition(positionValue.chPos, positionValue.genreId, positionValue.chnId));
        return Unit.INSTANCE;
    }
}
