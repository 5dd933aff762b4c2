/*
 * Deferred action that sets the live activity's loading progress to -1. LiveStatusObserver posts
 * it 200 ms after showing progress 5 on a ready state.
 */
package app.livetv;

import com.calritor.tv.presenters.live.LiveActivity;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class ResetPlaybackAction extends Lambda<Unit> implements Function0<Unit> {
    public final LiveActivity activity;

    public ResetPlaybackAction(LiveActivity liveActivity) {
        super(0);
        this.activity = liveActivity;
    }

    @Override
    public final Unit invoke() {
        int i = LiveActivity.DEFAULT_INDEX;
        this.activity.showLoadingProgress(-1);
        return Unit.INSTANCE;
    }
}
