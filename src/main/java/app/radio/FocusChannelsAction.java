/*
 * Deferred action that returns the fragment to its channel list. Clearing routeChanged lets
 * ChannelDataSource report channels again, and setting unusedFlag lets a channel click adopt the
 * current genre.
 */
package app.radio;

import android.view.View;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class FocusChannelsAction extends Lambda<Unit> implements Function0<Unit> {
    public final RadioFragment presenter;

    public FocusChannelsAction(RadioFragment radioFragment) {
        super(0);
        this.presenter = radioFragment;
    }

    @Override
    public final Unit invoke() {
        RadioFragment radioFragment = this.presenter;
        radioFragment.routeChanged = false;
        radioFragment.unusedFlag = true;
        // Both flags are set before the redraw, so refreshChannelItems already sees the list as
        // available; focus then moves to the channel grid.
        radioFragment.refreshChannelItems();
        View view = radioFragment.channelsView;
        if (view != null) {
            view.requestFocus();
            return Unit.INSTANCE;
        }
        Intrinsics.throwUninitializedPropertyAccessException("channels_view");
        throw null;
    }
}
