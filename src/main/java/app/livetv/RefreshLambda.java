/*
 * Self-rescheduling refresh. While a fragment tagged "LiveFragment" is found, the view model's EPG
 * entry is set again for the current channel and selected day, with null as the third argument.
 * Every run posts a new RefreshLambda with id 8 and a 10000 ms (10 s) delay, whether or not the
 * fragment was found.
 */
package app.livetv;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import kotlin.Unit;

import app.settings2.LiveViewModel;
import com.calritor.tv.presenters.live.LiveActivity;

public final class RefreshLambda extends Lambda<Unit> implements Function0<Unit> {
    public final LiveActivity activity;

    public RefreshLambda(LiveActivity liveActivity) {
        super(0);
        this.activity = liveActivity;
    }

    @Override
    public Unit invoke() {
        if (this.activity.getSupportFragmentManager().findFragmentByTag("LiveFragment") != null) {
            LiveViewModel viewModel = this.activity.viewModel;
            viewModel.setEpgEntry(viewModel.getCurrentChannelId(), viewModel.getSelectedDay(), null);
        }
        // Schedule the next refresh
        this.activity.postDelayedAction(8, 10000L, new RefreshLambda(this.activity));
        return Unit.INSTANCE;
    }
}
