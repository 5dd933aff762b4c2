package app.livetv;

import com.calritor.tv.presenters.live.LiveActivity;
import app.kotlin.KotlinIntrinsics;
import app.kotlin.Lambda;
import app.kotlin.functions.DelayedAction;
import app.kotlin.lang.Unit;
import app.settings2.LiveViewModel;

/**
 * Runs 500 ms after a quality-0 link is created. It flushes the repository and ends the
 * pendingSave window opened then.
 */
public final class StopLoadingAction extends Lambda implements DelayedAction<Unit> {
    public final LiveActivity activity;

    public StopLoadingAction(LiveActivity liveActivity) {
        super(0);
        this.activity = liveActivity;
    }

    @Override // app.kotlin.functions.DelayedAction
    public final Unit invoke() {
        LiveActivity liveActivity = this.activity;
        LiveViewModel liveViewModel = liveActivity.viewModel;
        if (liveViewModel != null) {
            liveViewModel.repository.flush();
            liveActivity.pendingSave = false;
            return Unit.INSTANCE;
        }
        KotlinIntrinsics.throwUninitializedPropertyAccessException("viewModel");
        throw null;
    }
}
