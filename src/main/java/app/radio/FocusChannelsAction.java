package app.radio;

import android.view.View;

import i4.Function0;
import j4.Intrinsics;
import j4.Lambda;
import z3.Unit;

/**
 * Clears routeChanged before refreshing so the channel data source stops reporting an empty list.
 * It then sets unusedFlag, refreshes, and focuses the channel grid.
 */
public final class FocusChannelsAction extends Lambda implements Function0 {
    public final RadioFragment presenter;

    public FocusChannelsAction(RadioFragment radioFragment) {
        super(0);
        this.presenter = radioFragment;
    }

    @Override
    public final Object invoke() {
        RadioFragment radioFragment = this.presenter;
        radioFragment.routeChanged = false;
        radioFragment.unusedFlag = true;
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
