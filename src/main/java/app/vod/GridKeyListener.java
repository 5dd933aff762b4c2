/*
 * Intercepts key events on a leanback HorizontalGridView and passes D-pad up or down to
 * VideoDetailFragment.moveFocusVertically with a direction of +1 or -1 and the grid. A mode chosen
 * at construction selects a switch branch. The two branches run the same steps, so any mode gives
 * the same result. A key is consumed only when the fragment's call returns true.
 */
package app.vod;

import android.view.KeyEvent;

import androidx.leanback.widget.BaseGridView;
import androidx.leanback.widget.HorizontalGridView;

import kotlin.jvm.internal.Intrinsics;

public final class GridKeyListener
        implements BaseGridView.OnKeyInterceptListener {
    /**
     * Selects a branch in onInterceptKeyEvent: 0 takes the first case and any other value takes
     * the default.
     */
    public final int mode;
    public final VideoDetailFragment rowHost;
    public final HorizontalGridView gridView;

    public GridKeyListener(VideoDetailFragment rowHost, HorizontalGridView gridView, int mode) {
        this.mode = mode;
        this.rowHost = rowHost;
        this.gridView = gridView;
    }

    @Override
    public final boolean onInterceptKeyEvent(KeyEvent it) {
        int currentMode = this.mode;
        boolean shouldConsume = false;
        HorizontalGridView gridView = this.gridView;
        VideoDetailFragment rowHost = this.rowHost;
        // Both branches map KEYCODE_DPAD_DOWN (20) to 1 and KEYCODE_DPAD_UP (19) to -1. Case 0
        // only writes the test the other way round.
        switch (currentMode) {
            case 0:
                Intrinsics.checkNotNullParameter(rowHost, "this$0");
                Intrinsics.checkNotNullParameter(gridView, "$gridView");
                Intrinsics.checkNotNullParameter(it, "it");
                // Only the first ACTION_DOWN (0) counts. Releases and auto-repeats of a held key
                // fall through with false, so focus moves one row per press.
                if (it.getAction() == 0 && it.getRepeatCount() == 0) {
                    int code = it.getKeyCode();
                    if (code == 20 || code == 19) {
                        // Example: key code 19 is not 20, so the direction is -1 and focus moves
                        // up.
                        int direction = (it.getKeyCode() != 20 ? -1 : 1);
                        shouldConsume = rowHost.moveFocusVertically(direction, gridView);
                    }
                }
                break;
            default:
                Intrinsics.checkNotNullParameter(rowHost, "this$0");
                Intrinsics.checkNotNullParameter(gridView, "$gridView");
                Intrinsics.checkNotNullParameter(it, "it");
                if (it.getAction() == 0 && it.getRepeatCount() == 0) {
                    int code = it.getKeyCode();
                    if (code == 20 || code == 19) {
                        int direction = (it.getKeyCode() == 20 ? 1 : -1);
                        shouldConsume = rowHost.moveFocusVertically(direction, gridView);
                    }
                }
                break;
        }
        return shouldConsume;
    }
}
