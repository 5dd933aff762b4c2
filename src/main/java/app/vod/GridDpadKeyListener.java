/*
 * Intercepts key events on a leanback HorizontalGridView and hands D-pad up or down to
 * VideoDetailFragment.moveFocusVertically, with +1 for down and -1 for up, along with the grid.
 * The key is consumed only when that call returns true; every other key returns false, so the grid
 * handles it itself.
 */
package app.vod;

import android.view.KeyEvent;

import androidx.leanback.widget.BaseGridView;
import androidx.leanback.widget.HorizontalGridView;

import kotlin.jvm.internal.Intrinsics;

public final class GridDpadKeyListener
        implements BaseGridView.OnKeyInterceptListener {
    public final VideoDetailFragment rowHost;
    public final HorizontalGridView gridView;

    public GridDpadKeyListener(VideoDetailFragment rowHost, HorizontalGridView gridView) {
        this.rowHost = rowHost;
        this.gridView = gridView;
    }

    @Override
    public final boolean onInterceptKeyEvent(KeyEvent event) {
        VideoDetailFragment rowHost = this.rowHost;
        Intrinsics.checkNotNullParameter(rowHost, "this$0");
        HorizontalGridView gridView = this.gridView;
        Intrinsics.checkNotNullParameter(gridView, "$gridView");
        Intrinsics.checkNotNullParameter(event, "it");

        boolean shouldConsume = false;
        // Action 0 is ACTION_DOWN and repeat count 0 means the first press, so releases and the
        // repeats of a held key always return false. Key codes 19 and 20 are KEYCODE_DPAD_UP and
        // KEYCODE_DPAD_DOWN.
        if (event.getAction() == 0 && event.getRepeatCount() == 0) {
            int code = event.getKeyCode();
            if (code == 20 || code == 19) {
                int direction = (event.getKeyCode() == 20 ? 1 : -1);
                // The fragment's answer becomes the return value. True stops the grid from also
                // moving focus for this key.
                shouldConsume = rowHost.moveFocusVertically(direction, gridView);
            }
        }
        return shouldConsume;
    }
}
