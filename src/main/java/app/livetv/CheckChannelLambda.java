/*
 * Deferred action that switches the live view model to a given genre. If the fragment reports the
 * genre as selectable and its name differs from the current genre id, the fragment's edgeReached
 * flag is set first. The genre is set in every case, including when it is not selectable.
 */
package app.livetv;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import kotlin.Unit;

import app.programs.GenreSelection;
import app.settings2.LiveViewModel;

import java.util.Objects;

public final class CheckChannelLambda extends Lambda<Unit> implements Function0<Unit> {
    public final LiveTvFragment fragment;
    public final GenreSelection channel;

    public CheckChannelLambda(LiveTvFragment liveTvFragment, GenreSelection genreSelection) {
        super(0);
        this.fragment = liveTvFragment;
        this.channel = genreSelection;
    }

    @Override
    public Unit invoke() {
        if (this.fragment.isGenreSelectable(this.channel)) {
            LiveViewModel viewModel = this.fragment.viewModel;
            // Objects.equals treats two nulls as equal, so a null current id with a null genre
            // name leaves the flag unchanged.
            if (!Objects.equals(viewModel.getCurrentGenreId(), this.channel.genreName)) {
                this.fragment.edgeReached = true;
            }
        }
        LiveViewModel viewModel2 = this.fragment.viewModel;
        viewModel2.setGenre(this.channel.genreName);
        return Unit.INSTANCE;
    }
}
