/*
 * Completes a switch to a channel once it is allowed to play. It makes tryToPlayStatus the view
 * model's play status, selects the genre of status as current, then clears the data source's
 * status value. TryPlayStatusHandler builds it with the same object for both fields. It runs it
 * directly when the view model is unlocked, or hands it to the password dialog through
 * PasswordSuccessAction or PasswordRetryAction.
 */
package app.radio;

import app.datasource.GenreChannelPosition;
import app.settings2.RadioViewModel;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class TryPlayAction extends Lambda<Unit> implements Function0<Unit> {
    public final RadioInfoFragment fragment;
    public final GenreChannelPosition tryToPlayStatus;
    public final GenreChannelPosition status;

    public TryPlayAction(RadioInfoFragment radioInfoFragment, GenreChannelPosition tryToPlayStatus, GenreChannelPosition status) {
        super(0);
        this.fragment = radioInfoFragment;
        this.tryToPlayStatus = tryToPlayStatus;
        this.status = status;
    }

    @Override
    public final Unit invoke() {
        RadioInfoFragment radioInfoFragment = this.fragment;
        RadioViewModel radioViewModel = radioInfoFragment.viewModel;
        if (radioViewModel == null) {
            Intrinsics.throwUninitializedPropertyAccessException("viewModel");
            throw null;
        }
        GenreChannelPosition genreChannelPosition = this.tryToPlayStatus;
        Intrinsics.checkNotNullExpressionValue(genreChannelPosition, "tryToPlayStatus");
        radioViewModel.setPlayStatus(genreChannelPosition);
        RadioViewModel radioViewModel2 = radioInfoFragment.viewModel;
        if (radioViewModel2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("viewModel");
            throw null;
        }
        // The genre is taken from status, not tryToPlayStatus; the two differ only if a caller
        // passes different objects.
        radioViewModel2.setCurrentGenres(this.status.genreId);
        RadioViewModel radioViewModel3 = radioInfoFragment.viewModel;
        if (radioViewModel3 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("viewModel");
            throw null;
        }
        radioViewModel3.dataRepository.radioDataSource.getStatus().setValue(null);
        return Unit.INSTANCE;
    }
}
