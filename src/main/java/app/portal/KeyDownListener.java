/*
 * Intercepts key events on a leanback grid for the portals screen. Every key-down goes to the
 * fragment's digit handler. Codes 7 to 16, KEYCODE_0 to KEYCODE_9, are then consumed. A first
 * key-down of code 21, DPAD_LEFT, clears the fragment listener's apps and is consumed too.
 */
package app.portal;

import android.view.KeyEvent;

import androidx.leanback.widget.BaseGridView;

import com.calritor.tv.presenters.app.AppFragment;

import kotlin.jvm.internal.Intrinsics;

public final class KeyDownListener implements BaseGridView.OnKeyInterceptListener {
    public final PortalsFragment fragment;

    public KeyDownListener(PortalsFragment portalsFragment) {
        this.fragment = portalsFragment;
    }

    @Override
    public final boolean onInterceptKeyEvent(KeyEvent keyEvent) {
        PortalsFragment portalsFragment = this.fragment;
        Intrinsics.checkNotNullParameter(portalsFragment, "this$0");
        Intrinsics.checkNotNullParameter(keyEvent, "it");
        // Action 0 is ACTION_DOWN, so each press reaches the digit handler once, not again on
        // release.
        if (keyEvent.getAction() == 0) {
            portalsFragment.handleDigitInput(keyEvent.getKeyCode());
        }
        int keyCode = keyEvent.getKeyCode();
        boolean isDigit = false;
        if (keyCode != 21) {
            if (7 <= keyCode && keyCode < 17) {
                isDigit = true;
            }
            if (!isDigit) {
                return false;
            }
        } else {
            if (keyEvent.getAction() != 0) return false;
            // Key repeats from holding the key, and key-ups, are let through, so only the first
            // press clears the apps.
            if (keyEvent.getRepeatCount() != 0) return false;
            keyEvent.getKeyCode();
            AppFragment.Listener listener = portalsFragment.fragmentListener;
            if (listener != null) {
                listener.setApps(null);
            }
        }
        // Returning true consumes the event so the grid does not also handle it.
        return true;
    }
}
