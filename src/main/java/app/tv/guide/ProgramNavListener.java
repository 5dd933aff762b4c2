/*
 * Handles up and down keys on a programme row. Each key-down is first passed to the adapter's
 * selectionListener. The key is then left to normal focus movement unless the row is the first one
 * for up or the last one for down. At such an edge the key is consumed and the entry is reported
 * with its direction through onDispatch.
 */
package app.tv.guide;

import android.view.KeyEvent;
import android.view.View;

import app.dialog.ViewCallback;
import app.programs.EpgEntry;

import kotlin.jvm.internal.Intrinsics;

public final class ProgramNavListener implements View.OnKeyListener {
    public final LiveEpgAdapter adapter;
    public final int position;
    public final EpgEntry program;

    public ProgramNavListener(LiveEpgAdapter liveEpgAdapter, int i, EpgEntry epgEntry) {
        this.adapter = liveEpgAdapter;
        this.position = i;
        this.program = epgEntry;
    }

    // Key 19 is DPAD_UP, 20 is DPAD_DOWN; leaving the list at either end is reported to the listener.
    @Override // android.view.View.OnKeyListener
    public final boolean onKey(View view, int i, KeyEvent keyEvent) {
        ViewCallback viewCallback;
        ViewCallback.Direction direction;
        LiveEpgAdapter liveEpgAdapter = this.adapter;
        Intrinsics.checkNotNullParameter(liveEpgAdapter, "this$0");
        EpgEntry epgEntry = this.program;
        Intrinsics.checkNotNullParameter(epgEntry, "$program");
        int i2 = this.position;
        if (i == 19) {
            // Only key-down is handled; key-up passes through unhandled.
            if (keyEvent.getAction() != 0) {
                return false;
            }
            ViewCallback viewCallback2 = liveEpgAdapter.selectionListener;
            if (viewCallback2 != null) {
                viewCallback2.onKey(view, i, keyEvent);
            }
            // Not the first row, so returning false lets normal focus movement go upward.
            if (i2 > 0) {
                return false;
            }
            viewCallback = liveEpgAdapter.selectionListener;
            if (viewCallback == null) {
                // At the edge the key is consumed even without a listener, so focus does not move
                // out of the list.
                return true;
            }
            direction = ViewCallback.Direction.UP;
        } else if (i != 20 || keyEvent.getAction() != 0) {
            return false;
        } else {
            ViewCallback viewCallback3 = liveEpgAdapter.selectionListener;
            if (viewCallback3 != null) {
                viewCallback3.onKey(view, i, keyEvent);
            }
            // E.g. with 5 rows, position 4 gives 5 < 5 false, so down on the last row dispatches
            // DOWN.
            if (i2 + 1 < liveEpgAdapter.getItemCount()) {
                return false;
            }
            viewCallback = liveEpgAdapter.selectionListener;
            if (viewCallback == null) {
                return true;
            }
            direction = ViewCallback.Direction.DOWN;
        }
        viewCallback.onDispatch(epgEntry, direction);
        return true;
    }
}
