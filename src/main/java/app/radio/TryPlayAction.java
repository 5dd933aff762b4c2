package app.radio;

import app.datasource.GenreChannelPosition;
import app.settings2.RadioViewModel;

public final class TryPlayAction extends j4.j implements i4.a_2 {
    public final RadioInfoFragment fragment;
    public final GenreChannelPosition tryToPlayStatus;
    public final GenreChannelPosition status;

    public TryPlayAction(RadioInfoFragment radioInfoFragment, GenreChannelPosition tryToPlayStatus, GenreChannelPosition status) {
        super(0);
        this.fragment = radioInfoFragment;
        this.tryToPlayStatus = tryToPlayStatus;
        this.status = status;
    }

    /**
     * Performs the switch once the lock check is passed. These are the same three steps as the
     * unlocked branch of TryPlayStatusHandler. The pending genre comes from the second status, and
     * TryPlayStatusHandler passes the same object for both.
     */
    @Override
    public final Object e() {
        RadioInfoFragment radioInfoFragment = this.fragment;
        RadioViewModel radioViewModel = radioInfoFragment.viewModel;
        if (radioViewModel == null) {
            j4.i_2.l("viewModel");
            throw null;
        }
        GenreChannelPosition genreChannelPosition = this.tryToPlayStatus;
        j4.i_2.e(genreChannelPosition, "tryToPlayStatus");
        radioViewModel.updateStatus(genreChannelPosition);
        RadioViewModel radioViewModel2 = radioInfoFragment.viewModel;
        if (radioViewModel2 == null) {
            j4.i_2.l("viewModel");
            throw null;
        }
        radioViewModel2.setPendingGenre(this.status.genreId);
        RadioViewModel radioViewModel3 = radioInfoFragment.viewModel;
        if (radioViewModel3 == null) {
            j4.i_2.l("viewModel");
            throw null;
        }
        radioViewModel3.repository.resetStatus(null);
        return z3.f_2.a;
    }
}
