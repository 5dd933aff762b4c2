/*
 * Counts scroll movements of the channel list in the owning LiveTvFragment while a view is
 * recorded as focused. Each onScrolled call bumps the counter once, whatever the scroll deltas.
 */
package app.livetv;

import androidx.recyclerview.widget.RecyclerView;

import kotlin.jvm.internal.Intrinsics;

public final class ChannelScrollListener extends RecyclerView.OnScrollListener {
    public final LiveTvFragment owner;

    public ChannelScrollListener(LiveTvFragment liveTvFragment) {
        this.owner = liveTvFragment;
    }

    @Override // androidx.recyclerview.widget.RecyclerView.OnScrollListener
    public final void onScrolled(RecyclerView recyclerView, int i, int i2) {
        Intrinsics.checkNotNullParameter(recyclerView, "recyclerView");
        super.onScrolled(recyclerView, i, i2);
        LiveTvFragment liveTvFragment = this.owner;
        // -1 means no focused view is recorded, and then scrolls are not counted.
        if (liveTvFragment.focusedViewId != -1) {
            liveTvFragment.bumpCounter();
        }
    }
}
