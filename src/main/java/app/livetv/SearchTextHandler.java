/*
 * Takes a data status and, when the live view model's play mode is 1 and the current channel id is
 * non-empty, asks the live info fragment to update its EPG for that channel. It returns Unit in
 * every case.
 */
package app.livetv;

import java.util.Objects;

import app.settings2.LiveViewModel;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import timeshift.DataStatus;

public final class SearchTextHandler extends Lambda implements Function1 {
    public final LiveInfoFragment liveFragment;

    public SearchTextHandler(LiveInfoFragment liveInfoFragment) {
        super(1);
        this.liveFragment = liveInfoFragment;
    }

    @Override
    public final Object invoke(Object obj) {
        DataStatus lastStatus = (DataStatus) obj;
        LiveViewModel liveViewModel = this.liveFragment.viewModel;
        if (liveViewModel == null) {
            Intrinsics.throwUninitializedPropertyAccessException("viewModel");
            throw null;
        }
        // Any other play mode skips the update, whatever status arrives.
        if (liveViewModel.getPlayMode() == 1) {
            String str = liveViewModel.getCurrentChannelId();
            Objects.toString(lastStatus);
            // An empty channel id also skips the update.
            if (str.length() > 0) {
                this.liveFragment.updateEpg(str);
            }
        }
        return Unit.INSTANCE;
    }
}
