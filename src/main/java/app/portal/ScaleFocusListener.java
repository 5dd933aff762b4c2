/*
 * Focus reaction chosen by kind. Kind 0 animates the view to scale 1.05 and translationZ 5 when
 * focused, and back to 1.0 and 0 when not. Kind 1 shows the view when focused and hides it
 * otherwise. Other kinds do nothing.
 */
package app.portal;

import android.view.View;

import androidx.core.view.ViewCompat;
import androidx.core.view.ViewPropertyAnimatorCompat;

public final class ScaleFocusListener implements View.OnFocusChangeListener {
    public final int kind;

    public ScaleFocusListener(int kind) {
        this.kind = kind;
    }

    @Override
    public final void onFocusChange(View view, boolean hasFocus) {
        switch (this.kind) {
            case 0:
                // Only kind 0 guards against a null view; kind 1 calls the view directly.
                if (view == null) {
                    return;
                }
                ViewPropertyAnimatorCompat animator = ViewCompat.animate(view);
                float elevation = hasFocus ? 5f : 0f;
                float scale = hasFocus ? 1.05f : 1.0f;
                animator.scaleX(scale);
                animator.scaleY(scale);
                animator.translationZ(elevation);
                animator.start();
                return;
            case 1:
                // 0 is VISIBLE and 4 is INVISIBLE, so the hidden view keeps its layout space.
                view.setVisibility(hasFocus ? 0 : 4);
                return;
            default:
                return;
        }
    }
}
