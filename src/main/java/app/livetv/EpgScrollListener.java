/*
 * Bumps the live fragment's counter on every scroll of the attached list while some view is
 * focused (focusedViewId not -1), as ChannelListListener does on bind.
 */
package app.livetv;

import androidx.recyclerview.widget.RecyclerView;

import kotlin.jvm.internal.Intrinsics;

public final class EpgScrollListener extends RecyclerView.OnScrollListener {
    public final LiveTvFragment fragment;

    public EpgScrollListener(LiveTvFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onScrolled(RecyclerView recyclerView, int i, int i2) {
        Intrinsics.checkNotNullParameter(recyclerView, "recyclerView");
        super.onScrolled(recyclerView, i, i2);
        LiveTvFragment liveTvFragment = this.fragment;
        if (liveTvFragment.focusedViewId != -1) {
            liveTvFragment.bumpCounter();
        }
    }
}
