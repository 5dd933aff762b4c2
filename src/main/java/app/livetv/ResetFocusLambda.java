/*
 * Deferred action that refreshes the fragment's genres, restores the channel scroll and then
 * focuses the channel view. Unlike ReloadChannelLambda, it clears no favorites and requests focus
 * last.
 */
package app.livetv;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import kotlin.Unit;

import android.view.View;

public final class ResetFocusLambda extends Lambda<Unit> implements Function0<Unit> {
    public final LiveTvFragment fragment;

    public ResetFocusLambda(LiveTvFragment liveTvFragment) {
        super(0);
        this.fragment = liveTvFragment;
    }

    @Override
    public Unit invoke() {
        this.fragment.refreshGenres();
        this.fragment.restoreChannelScroll();
        View view = this.fragment.channelsView;
        view.requestFocus();
        return Unit.INSTANCE;
    }
}
