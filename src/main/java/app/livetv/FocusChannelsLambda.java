package app.livetv;

import android.view.View;

import app.programs.GenreSelection;

/**
 * Moves focus from genres to channels: clears edgeReached, marks channels focused, restores
 * scroll, then requests focus.
 */
public final class FocusChannelsLambda extends j4.j implements i4.a_2 {
    public final LiveTvFragment fragment;
    public final GenreSelection channel;

    public FocusChannelsLambda(LiveTvFragment liveTvFragment, GenreSelection genreSelection) {
        super(0);
        this.fragment = liveTvFragment;
        this.channel = genreSelection;
    }

    @Override
    public Object e() {
        LiveTvFragment fragment = this.fragment;
        fragment.edgeReached = false;
        fragment.channelsFocused = true;
        fragment.restoreChannelScroll();
        // Smart genres also toggle favorite state before focus moves.
        if (this.channel.isSmartGenre) {
            fragment.toggleFavorite();
        }
        View view = fragment.channelsView;
        view.requestFocus();
        return z3.f_2.a;
    }
}
