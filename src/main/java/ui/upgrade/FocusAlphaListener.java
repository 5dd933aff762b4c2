/*
 * On every focus change, scrolls the view back to the top and sets alpha to 1.0 when focused and
 * 0.52 otherwise.
 */
package ui.upgrade;

import android.view.View;

public final class FocusAlphaListener implements View.OnFocusChangeListener {

    @Override
    public final void onFocusChange(View view, boolean hasFocus) {
        view.setScrollY(0);
        view.setAlpha(hasFocus ? 1.0f : 0.52f);
    }
}
