/*
 * Relays list-diff results to a LiveEpgAdapter as RecyclerView notifications, one call per
 * callback, so only the affected rows are rebound.
 */
package app.tv.guide;

import androidx.recyclerview.widget.ListUpdateCallback;

public final class ListUpdateForwarder implements ListUpdateCallback {
    public final LiveEpgAdapter adapter;

    public ListUpdateForwarder(LiveEpgAdapter liveEpgAdapter) {
        this.adapter = liveEpgAdapter;
    }

    @Override
    public final void onChanged(int i, int i2, Object obj) {
        // The payload obj is dropped, so changed rows get a full rebind rather than a partial one.
        this.adapter.notifyItemRangeChanged(i, i2);
    }

    @Override
    public final void onInserted(int i, int i2) {
        this.adapter.notifyItemRangeInserted(i, i2);
    }

    @Override
    public final void onMoved(int i, int i2) {
        // Forwards the move from position i to position i2.
        this.adapter.notifyItemMoved(i, i2);
    }

    @Override
    public final void onRemoved(int i, int i2) {
        this.adapter.notifyItemRangeRemoved(i, i2);
    }
}
