package app.vod;

import android.view.KeyEvent;

import androidx.leanback.widget.HorizontalGridView;

/**
 * Same rule as GridKeyListener without a mode. The first D-pad down press moves focus +1 and up
 * moves -1. Repeats, key-up events and other keys go through unconsumed.
 */
public final class GridDpadKeyListener
        implements androidx.leanback.widget.c_2.a_2 {
    public final VideoDetailFragment rowHost;
    public final HorizontalGridView gridView;

    public GridDpadKeyListener(VideoDetailFragment rowHost, HorizontalGridView gridView) {
        this.rowHost = rowHost;
        this.gridView = gridView;
    }

    @Override
    public final boolean a(KeyEvent event) {
        VideoDetailFragment rowHost = this.rowHost;
        j4.i_2.f(rowHost, "this$0");
        HorizontalGridView gridView = this.gridView;
        j4.i_2.f(gridView, "$gridView");
        j4.i_2.f(event, "it");

        boolean shouldConsume = false;
        if (event.getAction() == 0 && event.getRepeatCount() == 0) {
            int code = event.getKeyCode();
            if (code == 20 || code == 19) {
                int direction = (event.getKeyCode() == 20 ? 1 : -1);
                shouldConsume = rowHost.moveFocusVertically(direction, gridView);
            }
        }
        return shouldConsume;
    }
}
