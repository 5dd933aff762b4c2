package app.livetv;

import app.programs.GenreSelection;
import app.settings2.LiveViewModel;

import java.util.Objects;

/**
 * Deferred genre switch that also sets edgeReached when the genre is selectable and differs from
 * the current key.
 */
public final class CheckChannelLambda extends j4.j implements i4.a_2 {
    public final LiveTvFragment fragment;
    public final GenreSelection channel;

    public CheckChannelLambda(LiveTvFragment liveTvFragment, GenreSelection genreSelection) {
        super(0);
        this.fragment = liveTvFragment;
        this.channel = genreSelection;
    }

    @Override
    public Object e() {
        if (this.fragment.isGenreSelectable(this.channel)) {
            LiveViewModel viewModel = this.fragment.viewModel;
            if (!Objects.equals(viewModel.getCurrentKey(), this.channel.genreName)) {
                this.fragment.edgeReached = true;
            }
        }
        // The genre is set in every case.
        LiveViewModel viewModel2 = this.fragment.viewModel;
        viewModel2.setGenre(this.channel.genreName);
        return z3.f_2.a;
    }
}
