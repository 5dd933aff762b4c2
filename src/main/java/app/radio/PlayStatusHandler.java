/*
 * Observer for a selected genre/channel position that starts playback from the radio activity. It
 * does nothing while a fragment tagged RadioFragment or RadioInfoFragment is in the support
 * fragment manager, or when the position is null. A position the view model rejects resets the
 * player. An accepted one becomes the play status, and its genre becomes the current genre.
 */
package app.radio;

import android.util.Log;

import app.datasource.GenreChannelPosition;
import com.calritor.tv.presenters.radio.RadioActivity;
import app.settings2.RadioViewModel;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class PlayStatusHandler extends Lambda<Unit> implements Function1<Object, Unit> {
    public final RadioActivity activity;

    public PlayStatusHandler(RadioActivity radioActivity) {
        super(1);
        this.activity = radioActivity;
    }

    @Override
    public final Unit invoke(Object obj) {
        GenreChannelPosition genreChannelPosition = (GenreChannelPosition) obj;
        Log.i("RadioActivity", "tryToPlayStatus = " + genreChannelPosition);
        RadioActivity radioActivity = this.activity;
        if (radioActivity.getSupportFragmentManager().findFragmentByTag("RadioFragment") == null
                && radioActivity.getSupportFragmentManager().findFragmentByTag("RadioInfoFragment") == null
                && genreChannelPosition != null) {
            Log.i("RadioActivity", "tryToPlayStatus: time=" + System.currentTimeMillis());
            RadioViewModel radioViewModel = radioActivity.viewModel;
            if (radioViewModel == null) {
                Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                throw null;
            }
            // When canPlay rejects the position, the player is reset and no status or genre is
            // stored.
            if (!radioViewModel.canPlay(genreChannelPosition)) {
                radioActivity.resetPlayer();
            } else {
                RadioViewModel radioViewModel2 = radioActivity.viewModel;
                if (radioViewModel2 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                    throw null;
                }
                // The play status is stored before the genre switch. For example, an accepted
                // position in genre "g" makes "g" the current genre.
                radioViewModel2.setPlayStatus(genreChannelPosition);
                RadioViewModel radioViewModel3 = radioActivity.viewModel;
                if (radioViewModel3 != null) {
                    radioViewModel3.setCurrentGenres(genreChannelPosition.genreId);
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                    throw null;
                }
            }
        }
        return Unit.INSTANCE;
    }
}
