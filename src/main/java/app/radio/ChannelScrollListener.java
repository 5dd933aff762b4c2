/*
 * Scroll listener for the fragment's channel list. Any scroll while a focus id is active
 * (activeFocusId is not -1) advances the fragment's refresh counter, the same step
 * ChannelListListener runs on a selected bind.
 */
package app.radio;

import androidx.recyclerview.widget.RecyclerView;

import kotlin.jvm.internal.Intrinsics;

public final class ChannelScrollListener extends RecyclerView.OnScrollListener {
    public final RadioFragment presenter;

    public ChannelScrollListener(RadioFragment presenter) {
        this.presenter = presenter;
    }

    @Override
    public final void onScrolled(RecyclerView recyclerView, int i, int i2) {
        Intrinsics.checkNotNullParameter(recyclerView, "recyclerView");
        super.onScrolled(recyclerView, i, i2);
        RadioFragment presenter = this.presenter;
        if (presenter.activeFocusId != -1) {
            presenter.bumpRefreshCounter();
        }
    }
}
