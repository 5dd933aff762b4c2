/*
 * Posted task that scrolls the fragment's EPG grid to a fixed position, but only if the given EPG
 * adapter has more items than that position when the task runs. It scrolls without changing the
 * selection.
 */
package app.livetv;

import kotlin.jvm.internal.Intrinsics;
import app.tv.guide.LiveEpgAdapter;
import app.widget.SelectableGridView;

public final class ScrollToPositionRunnable implements Runnable {
    public final LiveEpgAdapter adapter;
    public final int position;
    public final LiveTvFragment owner;

    public ScrollToPositionRunnable(int i, LiveEpgAdapter liveEpgAdapter, LiveTvFragment liveTvFragment) {
        this.position = i;
        this.adapter = liveEpgAdapter;
        this.owner = liveTvFragment;
    }

    @Override // java.lang.Runnable
    public final void run() {
        LiveEpgAdapter liveEpgAdapter = this.adapter;
        Intrinsics.checkNotNullParameter(liveEpgAdapter, "$adapter");
        LiveTvFragment liveTvFragment = this.owner;
        Intrinsics.checkNotNullParameter(liveTvFragment, "this$0");
        // Example: position 5 with 5 items returns early, and with 6 items it scrolls to the last
        // one. The count comes from the adapter passed in, not from the grid.
        if (liveEpgAdapter.getItemCount() <= this.position) {
            return;
        }
        SelectableGridView epg_view = liveTvFragment.epgView;
        if (epg_view != null) {
            epg_view.scrollToPosition(this.position);
            return;
        }
        Intrinsics.throwUninitializedPropertyAccessException("epg_view");
        throw null;
    }
}
