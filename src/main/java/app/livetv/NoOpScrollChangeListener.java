/*
 * Scroll-change listener that ignores every scroll change; it keeps no state and never reads the
 * positions passed in.
 */
package app.livetv;

import android.view.View;

public final class NoOpScrollChangeListener implements View.OnScrollChangeListener {
    public NoOpScrollChangeListener() {
    }

    @Override // android.view.View.OnScrollChangeListener
    public final void onScrollChange(View view, int i, int i2, int i3, int i4) {
        int i5 = LiveTvFragment.DEFAULT_VIEW_MODE;
    }
}
