/*
 * Coroutine body created by getAllChannels with a channel list and a category list. It merges each
 * channel with the data source's copy, sorts by the sortBy request parameter, and groups channels
 * by genre into channelsByGenre. It then updates per-genre fields and publishes READY state, a
 * genre count and an UPDATE_CHANNEL_ALL event. It changes the data source's shared maps, lists and
 * LiveData in place, setting loadPhase on entry and hasData on exit. LiveData.setValue requires
 * the main thread.
 */
package app.datasource;

import android.util.Log;

import androidx.lifecycle.MutableLiveData;

import com.calritor.tv.requestBuild.RequestBuild;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.programs.ChannelInfo;
import app.programs.GenreSelection;
import timeshift.DataStatus;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;
import kotlinx.coroutines.CoroutineScope;

@DebugMetadata(c = "com.calritor.tv.room.data.LiveStalkerDataSource$getAllChannels$3", f = "LiveStalkerDataSource.kt", l = {}, m = "invokeSuspend")
public final class LiveChannelsLoadContinuation extends SuspendLambda implements Function2<CoroutineScope, Continuation<? super Unit>, Object> {
    // Must be mutable: slots are overwritten in place when mergeChannel returns a different
    // object.
    public final List<ChannelInfo> channels;
    // Must not be null; the checkNotNull call below throws otherwise.
    public final List<GenreSelection> categories;
    public final LiveStalkerDataSource dataSource;

    public LiveChannelsLoadContinuation(LiveStalkerDataSource liveStalkerDataSource, List<ChannelInfo> list, List<GenreSelection> list2, Continuation<? super LiveChannelsLoadContinuation> continuation) {
        super(2, (Continuation) continuation);
        this.dataSource = liveStalkerDataSource;
        this.channels = list;
        this.categories = list2;
    }

    @Override
    public final Continuation<Unit> create(Object obj, Continuation<?> completion) {
        return (Continuation<Unit>) (Continuation) new LiveChannelsLoadContinuation(dataSource, channels, categories, (Continuation) completion);
    }

    @Override
    public final Object invoke(CoroutineScope coroutineScope, Continuation<? super Unit> continuation) {
        return ((LiveChannelsLoadContinuation) (Object) create(coroutineScope, continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object object) {
        kotlin.ResultKt.throwOnFailure(object);
        this.dataSource.loadPhase = 2;
        int i2 = 0;
        for (Object obj : this.channels) {
            int i3 = i2 + 1;
            // Index overflow guard for the indexed loop; it cannot trigger for lists shorter than
            // Integer.MAX_VALUE elements.
            if (i2 < 0) {
                kotlin.collections.CollectionsKt.throwIndexOverflow();
                throw null;
            }
            ChannelInfo channelInfo = (ChannelInfo) obj;
            ChannelInfo channelInfoNormalizeChannel = this.dataSource.mergeChannel(channelInfo);
            // When mergeChannel returns a different object, that object takes the slot and its
            // type is reset to 0; an object returned unchanged keeps its type.
            if (channelInfoNormalizeChannel != channelInfo) {
                this.channels.set(i2, channelInfoNormalizeChannel);
                channelInfoNormalizeChannel.type = 0;
            }
            i2 = i3;
        }
        RequestBuild playListManager = RequestBuild.INSTANCE;
        String param = playListManager.getParam("sortBy");
        // With no sortBy parameter, sorting falls back to number.
        if (param == null) {
            param = "number";
        }
        String str = param;
        Iterable genreList = this.categories;
        Intrinsics.checkNotNull(genreList);
        List<ChannelInfo> channelsList = this.channels;
        LiveStalkerDataSource liveStalkerDataSource = this.dataSource;
        liveStalkerDataSource.sortChannels(str, channelsList);
        HashMap categoriesMap = new HashMap();
        for (Object element : genreList) {
            GenreSelection category = (GenreSelection) element;
            // Categories whose name starts with fav_ (case-sensitive) get no bucket, so no
            // channels are grouped under them here.
            if (!StringsKt.startsWith(category.genreName, "fav_", false)) {
                categoriesMap.put(category.genreName, new ArrayList());
            }
        }
        for (Object element : this.channels) {
            ChannelInfo channel = (ChannelInfo) element;
            // A channel goes to the bucket whose name equals its genreId; with no such bucket it
            // is left out of that grouping.
            List list = (List) categoriesMap.get(channel.genreId);
            if (list != null) {
                list.add(channel);
            }
            // If a category named * exists, every channel also lands in its bucket, e.g. a channel
            // with genreId 5 is added to both 5 and *.
            List list2 = (List) categoriesMap.get("*");
            if (list2 != null) {
                list2.add(channel);
            }
        }
        for (Object element : categoriesMap.entrySet()) {
            Map.Entry entry = (Map.Entry) element;
            HashMap map = dataSource.channelsByGenre;
            Object key = entry.getKey();
            Object value = map.get(key);
            List values = (List) value;
            // An existing list in channelsByGenre is cleared and refilled rather than replaced, so
            // holders of that list see the new contents; keys absent from this load keep their old
            // lists.
            if (values == null) {
                values = new ArrayList();
                map.put(key, values);
            } else {
                values.clear();
            }
            values.addAll((Collection) entry.getValue());
        }
        // Fields are updated on the data source's genres, not on the categories passed in; a genre
        // with no bucket keeps its previous values.
        Iterable genres = (Iterable) dataSource.genres;
        for (Object genreElement : genres) {
            GenreSelection genre = (GenreSelection) genreElement;
            List itemList = (List) dataSource.channelsByGenre.get(genre.genreName);
            if (itemList != null) {
                genre.totalCount = 1;
                genre.position = 14;
                // pageIndex takes the bucket's channel count, e.g. 12 channels give 12; the two
                // fields above get constant values.
                genre.pageIndex = itemList.size();
                // For a pinned genre, each non-null channel in its bucket has type incremented, so
                // a channel in two pinned genres gains 2.
                if (genre.isPinned) {
                    for (Object item : itemList) {
                        ChannelInfo channel2 = (ChannelInfo) item;
                        if (channel2 != null) {
                            channel2.type++;
                        }
                    }
                }
            }
        }
        LiveDataSource.computeGenreCounts(dataSource.genres);
        MutableLiveData statusLiveData = dataSource.state;
        LoadState ready = LoadState.READY;
        // READY is set only when the state differs, which avoids a repeat notification to
        // observers.
        if (statusLiveData.getValue() != ready) {
            Log.i("LiveStalkerDataSource", "getAllChannels finished set liveStatus = DataSrcStatus.READY");
            ready.toString();
            statusLiveData.setValue(ready);
        }
        // selectedItem gets a status carrying the genre count; a second status of type
        // UPDATE_CHANNEL_ALL with null data then goes through postGenre.
        DataStatus dataStatus = new DataStatus();
        dataStatus.setCount(dataSource.genres.size());
        dataSource.selectedItem.setValue(dataStatus);
        DataStatus dataStatus2 = new DataStatus();
        dataStatus2.type = DataStatus.Type.UPDATE_CHANNEL_ALL;
        dataStatus2.data = null;
        dataSource.postGenre(dataStatus2);
        Log.i("LiveStalkerDataSource", "getAllChannels finished allChannelsCache.size=" + dataSource.channelsById.size());
        // Set last, after every value above has been published.
        dataSource.hasData = true;
        return Unit.INSTANCE;
    }
}
