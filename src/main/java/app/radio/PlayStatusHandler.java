package app.radio;

import android.util.Log;

import app.datasource.GenreChannelPosition;
import com.calritor.tv.presenters.radio.RadioActivity;
import i4.Function1;
import j4.Intrinsics;
import j4.Lambda;
import app.settings2.RadioViewModel;
import z3.Unit;

public final class PlayStatusHandler extends Lambda implements Function1 {
    public final RadioActivity activity;

    public PlayStatusHandler(RadioActivity radioActivity) {
        super(1);
        this.activity = radioActivity;
    }

    /**
     * Observer of play status. It acts only when the lookups for tags "RadioFragment" and
     * "RadioInfoFragment" both return null and the status is non-null.
     */
    @Override
    public final Object invoke(Object obj) {
        GenreChannelPosition genreChannelPosition = (GenreChannelPosition) obj;
        Log.i("RadioActivity", "tryToPlayStatus = " + genreChannelPosition);
        RadioActivity radioActivity = this.activity;
        if (radioActivity.Q0().G("RadioFragment") == null
                && radioActivity.Q0().G("RadioInfoFragment") == null
                && genreChannelPosition != null) {
            Log.i("RadioActivity", "tryToPlayStatus: time=" + System.currentTimeMillis());
            RadioViewModel radioViewModel = radioActivity.viewModel;
            if (radioViewModel == null) {
                Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                throw null;
            }
            // A position the view model cannot play resets the player instead of being stored.
            if (!radioViewModel.canPlay(genreChannelPosition)) {
                radioActivity.resetPlayer();
            } else {
                RadioViewModel radioViewModel2 = radioActivity.viewModel;
                if (radioViewModel2 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                    throw null;
                }
                // An accepted position is stored as the status, and then its genre id is recorded
                // as the pending genre.
                radioViewModel2.updateStatus(genreChannelPosition);
                RadioViewModel radioViewModel3 = radioActivity.viewModel;
                if (radioViewModel3 != null) {
                    radioViewModel3.setPendingGenre(genreChannelPosition.genreId);
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                    throw null;
                }
            }
        }
        return Unit.INSTANCE;
    }
}
