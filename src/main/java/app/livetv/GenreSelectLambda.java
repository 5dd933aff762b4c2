/*
 * Kotlin no-argument function that sets the fragment's view-model genre to the captured genre's
 * name and returns Unit. The viewModel field is read only at invoke time, so it throws if the
 * fragment has not set it by then, not at construction.
 */
package app.livetv;

import app.programs.GenreSelection;
import app.settings2.LiveViewModel;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class GenreSelectLambda extends Lambda<Unit> implements Function0<Unit> {
    public final LiveTvFragment fragment;
    public final GenreSelection genre;

    public GenreSelectLambda(LiveTvFragment fragment, GenreSelection genre) {
        // Arity 0 matches Function0.
        super(0);
        this.fragment = fragment;
        this.genre = genre;
    }

    @Override
    public final Unit invoke() {
        LiveViewModel liveViewModel = this.fragment.viewModel;
        if (liveViewModel != null) {
            liveViewModel.setGenre(this.genre.genreName);
            return Unit.INSTANCE;
        }
        Intrinsics.throwUninitializedPropertyAccessException("viewModel");
        throw null;
    }
}
