/*
 * Decides whether a newly selected radio status may play at once or needs a password. Statuses the
 * view model allows are applied right away. For other statuses the player is released and its
 * source cleared, and the switch is wrapped in a TryPlayAction. That action runs immediately if
 * the view model is unlocked; otherwise it becomes the callback of the password dialog tagged
 * "Live_Info_Psw". An existing dialog under that tag is reused rather than a second one being
 * added.
 */
package app.radio;

import android.util.Log;

import androidx.fragment.app.Fragment;

import com.calritor.tv.player.IjkVideoView;

import app.datasource.GenreChannelPosition;
import app.dialog.PasswordDialogFragment;
import app.settings2.RadioViewModel;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class TryPlayStatusHandler extends Lambda<Unit> implements Function1<Object, Unit> {
    public final RadioInfoFragment fragment;

    public TryPlayStatusHandler(RadioInfoFragment radioInfoFragment) {
        super(1);
        this.fragment = radioInfoFragment;
    }

    @Override
    public final Unit invoke(Object obj) {
        GenreChannelPosition tryToPlayStatus = (GenreChannelPosition) obj;
        // Null selections are ignored.
        if (tryToPlayStatus != null) {
            Log.i("RadioInfoFragment", "tryToPlayStatus=" + tryToPlayStatus);
            RadioInfoFragment radioInfoFragment = this.fragment;
            RadioViewModel radioViewModel = radioInfoFragment.viewModel;
            if (radioViewModel == null) {
                Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                throw null;
            }
            // canPlay decides for each status; the unlocked state only matters when canPlay
            // returns false.
            if (!radioViewModel.canPlay(tryToPlayStatus)) {
                Log.i("RadioInfoFragment", "tryToPlayStatus=lock locked");
                // Playback is stopped before any prompt, so nothing keeps playing behind the
                // password dialog.
                IjkVideoView ijkVideoView = radioInfoFragment.player;
                if (ijkVideoView == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("player");
                    throw null;
                }
                ijkVideoView.releasePlayer();
                IjkVideoView ijkVideoView2 = radioInfoFragment.player;
                if (ijkVideoView2 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("player");
                    throw null;
                }
                ijkVideoView2.clearSource();
                // The same status serves both as the target and as the source of the genre.
                TryPlayAction tryPlayAction = new TryPlayAction(radioInfoFragment, tryToPlayStatus, tryToPlayStatus);
                RadioViewModel radioViewModel2 = radioInfoFragment.viewModel;
                if (radioViewModel2 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                    throw null;
                }
                // When isUnlocked() is true, the switch runs immediately and no dialog is shown. The
                // password dialog appears only when it is false.
                if (radioViewModel2.isUnlocked()) {
                    tryPlayAction.invoke();
                } else {
                    Fragment existing = radioInfoFragment.requireActivity().getSupportFragmentManager().findFragmentByTag("Live_Info_Psw");
                    // A fragment under the tag that is not a PasswordDialogFragment is treated as
                    // absent, and a new dialog is created.
                    PasswordDialogFragment passwordDialogFragment = existing instanceof PasswordDialogFragment ? (PasswordDialogFragment) existing : null;
                    if (passwordDialogFragment == null) {
                        // A new dialog cannot be cancelled, for example with Back.
                        // SearchKeyListener gets its key events, and its callback is
                        // PasswordSuccessAction, which runs the switch.
                        PasswordDialogFragment passwordDialogFragment2 = new PasswordDialogFragment(0, 0, false, null);
                        passwordDialogFragment2.setListener(new SearchKeyListener(radioInfoFragment, passwordDialogFragment2));
                        passwordDialogFragment2.setCancelable(false);
                        passwordDialogFragment2.setCallback(new PasswordSuccessAction(tryPlayAction));
                        passwordDialogFragment2.show(radioInfoFragment.requireActivity().getSupportFragmentManager(), "Live_Info_Psw");
                    } else {
                        // The reused dialog is given a callback for this status before it is shown
                        // again.
                        passwordDialogFragment.setCancelable(false);
                        passwordDialogFragment.setCallback(new PasswordRetryAction(tryPlayAction));
                        passwordDialogFragment.showDialog();
                    }
                }
            } else {
                Log.i("RadioInfoFragment", "tryToPlayStatus=lock open");
                RadioViewModel radioViewModel3 = radioInfoFragment.viewModel;
                if (radioViewModel3 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                    throw null;
                }
                // Same three steps as TryPlayAction, done inline: set the play status, set the
                // current genre from the status, then clear the data source's status.
                radioViewModel3.setPlayStatus(tryToPlayStatus);
                RadioViewModel radioViewModel4 = radioInfoFragment.viewModel;
                if (radioViewModel4 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                    throw null;
                }
                radioViewModel4.setCurrentGenres(tryToPlayStatus.genreId);
                RadioViewModel radioViewModel5 = radioInfoFragment.viewModel;
                if (radioViewModel5 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                    throw null;
                }
                radioViewModel5.dataRepository.radioDataSource.getStatus().setValue(null);
            }
        }
        return Unit.INSTANCE;
    }
}
