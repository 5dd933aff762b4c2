/*
 * Runs as a coroutine body that saves each ChannelInfo in the captured list through the data
 * source's saveChannel, one call per element, in list order. For each run, create rebuilds the
 * body with the same list and source, and invoke runs it with Unit as the resume value. Nothing
 * suspends, so every save happens in one step.
 */
package app.datasource;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

import androidx.appcompat.widget.l_2;

import app.programs.ChannelInfo;

import java.util.List;

@DebugMetadata(c = "com.calritor.tv.room.data.LiveStalkerDataSource$getFavChannels$3", f = "LiveStalkerDataSource.kt", l = {}, m = "invokeSuspend")
public final class LiveStalkerSaveFavChannels extends SuspendLambda implements Function2 {

    public final List<ChannelInfo> channels;
    public final LiveStalkerDataSource source;

    public LiveStalkerSaveFavChannels(LiveStalkerDataSource liveStalkerDataSource, List<ChannelInfo> list, Continuation<? super LiveStalkerSaveFavChannels> continuation) {
        super(2, (Continuation) continuation);
        this.channels = list;
        this.source = liveStalkerDataSource;
    }

    @Override
    public final Continuation<Unit> create(Object obj, Continuation<?> continuation) {
        return (Continuation) new LiveStalkerSaveFavChannels(source, channels, (Continuation) continuation);
    }

    @Override
    public final Object invoke(Object obj, Object completion) {
        // The casts require a CoroutineScope and a Continuation; any other type throws
        // ClassCastException.
        return ((LiveStalkerSaveFavChannels) (Object) create((CoroutineScope) obj, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        l_2.f0(obj);
        // An empty list makes no calls, and an element that appears twice is saved twice.
        for (ChannelInfo channelInfo : channels) {
            source.saveChannel(channelInfo);
        }
        return Unit.INSTANCE;
    }
}
