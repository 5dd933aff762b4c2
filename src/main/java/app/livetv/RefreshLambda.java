package app.livetv;

import app.settings2.LiveViewModel;
import com.calritor.tv.presenters.live.LiveActivity;

/**
 * Self-rescheduling refresh that repeats every 10,000 ms.
 */
public final class RefreshLambda extends j4.j implements i4.a_2 {
    public final LiveActivity activity;

    public RefreshLambda(LiveActivity liveActivity) {
        super(0);
        this.activity = liveActivity;
    }

    @Override
    public Object e() {
        // EPG is reloaded only while the live fragment is attached. The next run is posted either
        // way.
        if (this.activity.getSupportFragmentManager().findFragmentByTag("LiveFragment") != null) {
            LiveViewModel viewModel = this.activity.viewModel;
            viewModel.setEpgEntry(viewModel.getSelectedDay(), viewModel.currentChannel, null);
        }
        // Schedule the next refresh
        this.activity.postDelayedAction(8, 10000L, new RefreshLambda(this.activity));
        return z3.f_2.a;
    }
}
