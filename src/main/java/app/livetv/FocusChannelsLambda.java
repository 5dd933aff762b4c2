/*
 * Deferred action run once the channel list is ready. It clears edgeReached, marks the adapter
 * ready and restores the channel scroll. For a smart genre it also toggles favorites, and in all
 * cases it ends by focusing the channel view.
 */
package app.livetv;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import kotlin.Unit;

import android.view.View;

import app.programs.GenreSelection;

public final class FocusChannelsLambda extends Lambda<Unit> implements Function0<Unit> {
    public final LiveTvFragment fragment;
    public final GenreSelection channel;

    public FocusChannelsLambda(LiveTvFragment liveTvFragment, GenreSelection genreSelection) {
        super(0);
        this.fragment = liveTvFragment;
        this.channel = genreSelection;
    }

    @Override
    public Unit invoke() {
        LiveTvFragment fragment = this.fragment;
        // Resets the flag that CheckChannelLambda sets when switching to a different selectable
        // genre.
        fragment.edgeReached = false;
        fragment.isAdapterReady = true;
        fragment.restoreChannelScroll();
        if (this.channel.isSmartGenre) {
            fragment.toggleFavorite();
        }
        View view = fragment.channelsView;
        view.requestFocus();
        return Unit.INSTANCE;
    }
}
