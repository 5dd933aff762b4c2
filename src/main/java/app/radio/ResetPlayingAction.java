package app.radio;

import com.calritor.tv.presenters.radio.RadioActivity;

import app.settings2.RadioViewModel;

public final class ResetPlayingAction extends j4.j implements i4.a_2 {
    public final RadioActivity activity;

    public ResetPlayingAction(RadioActivity radioActivity) {
        super(0);
        this.activity = radioActivity;
    }

    /**
     * Clears stored playback state, then drops the activity flag that was set when this action was
     * scheduled, so the two are cleared together.
     */
    @Override
    public final Object e() {
        RadioActivity radioActivity = this.activity;
        RadioViewModel radioViewModel = radioActivity.viewModel;
        if (radioViewModel == null) {
            j4.i_2.l("viewModel");
            throw null;
        }
        radioViewModel.repository.clearPlaybackState();
        radioActivity.playbackResetPending = false;
        return z3.f_2.a;
    }
}
