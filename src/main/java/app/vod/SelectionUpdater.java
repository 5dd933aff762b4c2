/*
 * The four constructor slots are typed only as Object and are cast in run according to kind, so
 * callers must pass the types that branch expects or run throws ClassCastException. Kind 0 keeps
 * one isPlayId flag in a VideoDetailAdapter matched to the row selected in a VerticalGridView and
 * redraws the rows it changes. Every other kind forwards to a retrofit2 Callback.
 */
package app.vod;

import androidx.leanback.widget.VerticalGridView;

import app.adapters.VideoDetailAdapter;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

/**
 * Runs one of two deferred tasks chosen by kind: moving the play marker to the selected row,
 * or delivering a failure to a callback.
 */
public final class SelectionUpdater implements Runnable {
    public final int kind;
    public final Object target;
    public final Object adapter;
    public final Object view;

    public SelectionUpdater(Object target, Object adapter, Object view, int kind) {
        this.kind = kind;
        this.target = target;
        this.adapter = adapter;
        this.view = view;
    }

    @Override
    public final void run() {
        int index;
        int selectedPosition;
        int previousIndex;
        int kind = this.kind;
        Object viewObject = this.view;
        Object adapterObject = this.adapter;
        Object targetObject = this.target;
        switch (kind) {
            case 0:
                VideoDetailFragment videoDetailFragment = (VideoDetailFragment) targetObject;
                VideoDetailAdapter videoDetailAdapter = (VideoDetailAdapter) adapterObject;
                VerticalGridView verticalGridView = (VerticalGridView) viewObject;
                Intrinsics.checkNotNullParameter(videoDetailFragment, "this$0");
                Intrinsics.checkNotNullParameter(videoDetailAdapter, "$beforeAdapter");
                Intrinsics.checkNotNullParameter(verticalGridView, "$view");
                // A fragment that is not added, or is detached, is left untouched, so a late run
                // after the screen is gone changes nothing.
                if (videoDetailFragment.isAdded() && !videoDetailFragment.isDetached()) {
                    selectedPosition = verticalGridView.getSelectedPosition();
                    previousIndex = -1;
                    index = 0;
                    // Clears every flagged row while remembering the last one cleared.
                    for (Object next : videoDetailAdapter.items) {
                        VideoDetailAdapter.ItemData itemData;
                        int nextIndex = index + 1;
                        // Guards the running index against int overflow, as Kotlin's indexed
                        // iteration does.
                        if (index < 0) {
                            CollectionsKt.throwIndexOverflow();
                            throw null;
                        }
                        itemData = (VideoDetailAdapter.ItemData) next;
                        if (itemData.isPlayId) {
                            // The selected row is already the flagged one, so there is nothing to
                            // move.
                            if (selectedPosition == index) {
                                return;
                            }
                            itemData.isPlayId = false;
                            previousIndex = index;
                        }
                        index = nextIndex;
                    }
                    // Only the last cleared row is redrawn here.
                    if (previousIndex != -1) {
                        videoDetailAdapter.notifyItemChanged(previousIndex);
                    }
                    boolean inRange;
                    // getSelectedPosition gives -1 when nothing is selected, so a row is flagged
                    // only for a real position. With 5 items, selection 2 and a flag on 4: row 4
                    // is cleared and redrawn, then row 2 is flagged and redrawn.
                    if (selectedPosition >= 0 && selectedPosition < videoDetailAdapter.items.size()) {
                        inRange = true;
                    } else {
                        inRange = false;
                    }
                    if (inRange) {
                        ((VideoDetailAdapter.ItemData) videoDetailAdapter.items.get(selectedPosition)).isPlayId = true;
                        videoDetailAdapter.notifyItemChanged(selectedPosition);
                        return;
                    }
                    return;
                } else {
                    return;
                }
            default:
                // In this branch the fields hold other types. target holds the call, adapter holds
                // the retrofit2.Callback, and view holds the Throwable passed on.
                ((retrofit2.Callback) adapterObject).onFailure((retrofit2.Call) targetObject, (Throwable) viewObject);
                return;
        }
    }
}
