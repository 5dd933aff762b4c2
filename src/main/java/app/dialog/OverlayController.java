/*
 * Contract for an overlay that publishes its visibility as LiveData<Integer>, takes callbacks
 * through setCallback and removeCallback, and exposes position, layout and showing checks.
 */
package app.dialog;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.LiveData;

public interface OverlayController {

    interface OverlayCallback {
        void onOverlayEvent();
    }

    void addLayoutListener(ConstraintLayout.LayoutParams params);

    LiveData<Integer> getVisibilityState();

    boolean isShowing();

    void removeCallback(OverlayCallback overlayCallback);

    void setCallback(OverlayCallback overlayCallback);

    void setPosition(int position);
}
