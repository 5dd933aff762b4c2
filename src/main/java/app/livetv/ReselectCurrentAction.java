package app.livetv;

import app.datasource.GenreChannelPosition;
import app.kotlin.KotlinIntrinsics;
import app.kotlin.Lambda;
import app.kotlin.functions.DelayedAction;
import app.kotlin.lang.Unit;
import app.settings2.LiveViewModel;
import com.calritor.tv.presenters.live.LiveActivity;

/**
 * Runs 2000 ms after a quality-0 link. It reapplies the position only if it still equals the
 * current status.
 */
public final class ReselectCurrentAction extends Lambda implements DelayedAction<Unit> {
    public final LiveActivity activity;
    public final GenreChannelPosition status;

    public ReselectCurrentAction(LiveActivity liveActivity, GenreChannelPosition genreChannelPosition) {
        super(0);
        this.activity = liveActivity;
        this.status = genreChannelPosition;
    }

    @Override // app.kotlin.functions.DelayedAction
    public final Unit invoke() {
        LiveActivity liveActivity = this.activity;
        LiveViewModel liveViewModel = liveActivity.viewModel;
        if (liveViewModel != null) {
            // Compared with equals. If the channel changed in the meantime, nothing is applied.
            if (KotlinIntrinsics.areEqual(liveViewModel.statusLive.getValue(), this.status)) {
                LiveViewModel liveViewModel2 = liveActivity.viewModel;
                if (liveViewModel2 != null) {
                    liveViewModel2.applyStatus(this.status);
                } else {
                    KotlinIntrinsics.throwUninitializedPropertyAccessException("viewModel");
                    throw null;
                }
            }
            return Unit.INSTANCE;
        }
        KotlinIntrinsics.throwUninitializedPropertyAccessException("viewModel");
        throw null;
    }
}
