/*
 * Scroll listener for the radio fragment. On every scroll callback while a focus id is active
 * (activeFocusId is not -1), it advances the fragment's refresh counter, matching
 * ChannelScrollListener.
 */
package app.radio;

import androidx.recyclerview.widget.RecyclerView;

import kotlin.jvm.internal.Intrinsics;

public final class ScrollPositionListener extends RecyclerView.OnScrollListener {
    public final RadioFragment presenter;

    public ScrollPositionListener(RadioFragment radioFragment) {
        this.presenter = radioFragment;
    }

    @Override
    public final void onScrolled(RecyclerView recyclerView, int i, int i2) {
        Intrinsics.checkNotNullParameter(recyclerView, "recyclerView");
        super.onScrolled(recyclerView, i, i2);
        RadioFragment radioFragment = this.presenter;
        if (radioFragment.activeFocusId != -1) {
            radioFragment.bumpRefreshCounter();
        }
    }
}
