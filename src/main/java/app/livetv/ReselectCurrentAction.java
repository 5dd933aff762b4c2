/*
 * Delayed action, posted 2000 ms after a quality-0 link is created, that adds a channel position
 * to the view model's status history. It records the position only if it still equals the current
 * statusLive value when the action runs; if statusLive has moved to another value, nothing is
 * recorded.
 */
package app.livetv;

import app.datasource.GenreChannelPosition;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.functions.Function0;
import kotlin.Unit;
import app.settings2.LiveViewModel;
import com.calritor.tv.presenters.live.LiveActivity;

public final class ReselectCurrentAction extends Lambda<Unit> implements Function0<Unit> {
    public final LiveActivity activity;
    public final GenreChannelPosition status;

    public ReselectCurrentAction(LiveActivity liveActivity, GenreChannelPosition genreChannelPosition) {
        super(0);
        this.activity = liveActivity;
        this.status = genreChannelPosition;
    }

    @Override // app.kotlin.functions.Function0
    public final Unit invoke() {
        LiveActivity liveActivity = this.activity;
        LiveViewModel liveViewModel = liveActivity.viewModel;
        if (liveViewModel != null) {
            // areEqual compares with equals, so a separate but equal position object also matches;
            // a null current value matches only a null status.
            if (Intrinsics.areEqual(liveViewModel.getStatusLive().getValue(), this.status)) {
                LiveViewModel liveViewModel2 = liveActivity.viewModel;
                if (liveViewModel2 != null) {
                    liveViewModel2.addStatusHistory(this.status);
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                    throw null;
                }
            }
            return Unit.INSTANCE;
        }
        Intrinsics.throwUninitializedPropertyAccessException("viewModel");
        throw null;
    }
}
