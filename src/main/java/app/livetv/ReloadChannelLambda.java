/*
 * Deferred action, given to saveDbData by ChannelSelectListener, that clears the favorites of the
 * current genre id. It then focuses the channel view, refreshes the genres and restores the
 * channel scroll.
 */
package app.livetv;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import kotlin.Unit;

import android.view.View;

import app.settings2.LiveViewModel;

public final class ReloadChannelLambda extends Lambda<Unit> implements Function0<Unit> {
    public final LiveTvFragment fragment;

    public ReloadChannelLambda(LiveTvFragment liveTvFragment) {
        super(0);
        this.fragment = liveTvFragment;
    }

    @Override
    public Unit invoke() {
        LiveViewModel viewModel = this.fragment.viewModel;
        // Read when the lambda runs, so favorites are cleared for whichever genre is current at
        // that moment.
        String currentGenreId = viewModel.getCurrentGenreId();
        LiveViewModel viewModel2 = this.fragment.viewModel;
        viewModel2.clearFavorites(currentGenreId);
        View view = this.fragment.channelsView;
        view.requestFocus();
        this.fragment.refreshGenres();
        this.fragment.restoreChannelScroll();
        return Unit.INSTANCE;
    }
}
