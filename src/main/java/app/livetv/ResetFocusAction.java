/*
 * Deferred action that refreshes the live fragment's EPG day, sets the EPG entry for the current
 * channel and selected day with a null third argument, and sets the fragment's EPG focus state to
 * FOCUS_CURRENT. ChannelListListener posts it 400 ms after a different row is bound.
 */
package app.livetv;

import app.settings2.LiveViewModel;
import app.tv.guide.LiveEpgAdapter;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class ResetFocusAction extends Lambda<Unit> implements Function0<Unit> {
    public final LiveTvFragment fragment;

    public ResetFocusAction(LiveTvFragment fragment) {
        super(0);
        this.fragment = fragment;
    }

    @Override
    public final Unit invoke() {
        LiveViewModel liveViewModel = this.fragment.viewModel;
        if (liveViewModel == null) {
            Intrinsics.throwUninitializedPropertyAccessException("viewModel");
            throw null;
        }
        liveViewModel.refreshEpgDay();
        LiveViewModel liveViewModel2 = this.fragment.viewModel;
        if (liveViewModel2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("viewModel");
            throw null;
        }
        // The channel and day are read after refreshEpgDay has run, so they reflect any change it
        // made.
        liveViewModel2.setEpgEntry(liveViewModel2.getCurrentChannelId(), liveViewModel2.getSelectedDay(), null);
        this.fragment.epgCallback = LiveEpgAdapter.FocusState.FOCUS_CURRENT;
        return Unit.INSTANCE;
    }
}
