/*
 * Runs 500 after an unrated channel starts, queued by PlayChannelStatusHandler. It stores the
 * repository's current play status as the saved radio status. It then clears the activity's
 * needsRelease flag, which PlayChannelStatusHandler set to true for that channel.
 */
package app.radio;

import com.calritor.tv.presenters.radio.RadioActivity;

import app.settings2.RadioViewModel;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class ResetPlayingAction extends Lambda<Unit> implements Function0<Unit> {
    public final RadioActivity activity;

    public ResetPlayingAction(RadioActivity radioActivity) {
        super(0);
        this.activity = radioActivity;
    }

    @Override
    public final Unit invoke() {
        RadioActivity radioActivity = this.activity;
        RadioViewModel radioViewModel = radioActivity.viewModel;
        if (radioViewModel == null) {
            Intrinsics.throwUninitializedPropertyAccessException("viewModel");
            throw null;
        }
        radioViewModel.dataRepository.saveRadioStatus(radioViewModel.dataRepository.getPlayStatus());
        radioActivity.setNeedsRelease(false);
        return Unit.INSTANCE;
    }
}
