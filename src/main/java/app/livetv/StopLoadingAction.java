package app.livetv;

import com.calritor.tv.presenters.live.LiveActivity;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.functions.Function0;
import kotlin.Unit;
import app.settings2.LiveViewModel;

/**
 * Runs 500 ms after a quality-0 link is created. It saves the channel in play and ends the
 * pendingSave window opened then.
 */
public final class StopLoadingAction extends Lambda<Unit> implements Function0<Unit> {
    public final LiveActivity activity;

    public StopLoadingAction(LiveActivity liveActivity) {
        super(0);
        this.activity = liveActivity;
    }

    @Override // app.kotlin.functions.Function0
    public final Unit invoke() {
        LiveActivity liveActivity = this.activity;
        LiveViewModel liveViewModel = liveActivity.viewModel;
        if (liveViewModel != null) {
            liveViewModel.saveStatus(liveViewModel.getRepository().getSavedStatus());
            liveActivity.pendingSave = false;
            return Unit.INSTANCE;
        }
        Intrinsics.throwUninitializedPropertyAccessException("viewModel");
        throw null;
    }
}
