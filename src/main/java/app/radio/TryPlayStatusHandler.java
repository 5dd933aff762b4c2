package app.radio;

import android.util.Log;

import androidx.fragment.app.Fragment;

import com.calritor.tv.player.IjkVideoView;

import app.datasource.GenreChannelPosition;
import app.dialog.PasswordDialogFragment;
import app.settings2.RadioViewModel;

public final class TryPlayStatusHandler extends j4.j implements i4.l_2 {
    public final RadioInfoFragment fragment;

    public TryPlayStatusHandler(RadioInfoFragment radioInfoFragment) {
        super(1);
        this.fragment = radioInfoFragment;
    }

    /**
     * Decides whether a requested channel may start, and null is ignored. If canPlay allows it,
     * the switch happens at once. Otherwise the player is stopped first and the switch is handed
     * to TryPlayAction.
     */
    @Override
    public final Object l(Object obj) {
        GenreChannelPosition tryToPlayStatus = (GenreChannelPosition) obj;
        if (tryToPlayStatus != null) {
            Log.i("RadioInfoFragment", "tryToPlayStatus=" + tryToPlayStatus);
            RadioInfoFragment radioInfoFragment = this.fragment;
            RadioViewModel radioViewModel = radioInfoFragment.viewModel;
            if (radioViewModel == null) {
                j4.i_2.l("viewModel");
                throw null;
            }
            if (!radioViewModel.canPlay(tryToPlayStatus)) {
                Log.i("RadioInfoFragment", "tryToPlayStatus=lock locked");
                // The player is released and its source cleared before the switch or prompt, so
                // nothing keeps playing while access is checked.
                IjkVideoView ijkVideoView = radioInfoFragment.player;
                if (ijkVideoView == null) {
                    j4.i_2.l("player");
                    throw null;
                }
                ijkVideoView.releasePlayer();
                IjkVideoView ijkVideoView2 = radioInfoFragment.player;
                if (ijkVideoView2 == null) {
                    j4.i_2.l("player");
                    throw null;
                }
                ijkVideoView2.clearSource();
                TryPlayAction tryPlayAction = new TryPlayAction(radioInfoFragment, tryToPlayStatus, tryToPlayStatus);
                RadioViewModel radioViewModel2 = radioInfoFragment.viewModel;
                if (radioViewModel2 == null) {
                    j4.i_2.l("viewModel");
                    throw null;
                }
                // When isLocked() is true, the switch runs immediately and no dialog is shown. The
                // password dialog appears only when it is false.
                if (radioViewModel2.isLocked()) {
                    tryPlayAction.e();
                } else {
                    // "Live_Info_Psw" is also the tag RadioInfoFragment.onDismiss uses to close
                    // this dialog, so the two must match.
                    Fragment existing = radioInfoFragment.requireActivity().Q0().G("Live_Info_Psw");
                    PasswordDialogFragment passwordDialogFragment = existing instanceof PasswordDialogFragment ? (PasswordDialogFragment) existing : null;
                    // An existing dialog is reused rather than adding a second one under the same
                    // tag; only its success action is replaced.
                    if (passwordDialogFragment == null) {
                        PasswordDialogFragment passwordDialogFragment2 = new PasswordDialogFragment(0, 0, 24);
                        passwordDialogFragment2.keyListener = new SearchKeyListener(radioInfoFragment, passwordDialogFragment2);
                        passwordDialogFragment2.cancelable = false;
                        passwordDialogFragment2.successAction = new PasswordSuccessAction(tryPlayAction);
                        passwordDialogFragment2.show(radioInfoFragment.requireActivity().Q0(), "Live_Info_Psw");
                    } else {
                        passwordDialogFragment.cancelable = false;
                        passwordDialogFragment.successAction = new PasswordRetryAction(tryPlayAction);
                        passwordDialogFragment.showDialog();
                    }
                }
            } else {
                Log.i("RadioInfoFragment", "tryToPlayStatus=lock open");
                RadioViewModel radioViewModel3 = radioInfoFragment.viewModel;
                if (radioViewModel3 == null) {
                    j4.i_2.l("viewModel");
                    throw null;
                }
                // These are the same three steps as TryPlayAction.e, in the same order.
                radioViewModel3.updateStatus(tryToPlayStatus);
                RadioViewModel radioViewModel4 = radioInfoFragment.viewModel;
                if (radioViewModel4 == null) {
                    j4.i_2.l("viewModel");
                    throw null;
                }
                radioViewModel4.setPendingGenre(tryToPlayStatus.genreId);
                RadioViewModel radioViewModel5 = radioInfoFragment.viewModel;
                if (radioViewModel5 == null) {
                    j4.i_2.l("viewModel");
                    throw null;
                }
                radioViewModel5.repository.resetStatus(null);
            }
        }
        return z3.f_2.a;
    }
}
