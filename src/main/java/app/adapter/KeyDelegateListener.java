/*
 * Key handler that forwards each key event to the OnKeyListener stored on a ConfigItem, reading it
 * at event time. Kinds 0 and 1 return the delegate's answer, so the delegate can consume the key.
 * Any other kind calls the delegate but always returns false, so the view handles the key as well.
 */
package app.adapter;

import kotlin.jvm.internal.Intrinsics;

import android.view.KeyEvent;
import android.view.View;


public final class KeyDelegateListener implements View.OnKeyListener {
    public final int kind;
    public final ConfigItem bean;

    public KeyDelegateListener(ConfigItem configBean, int i) {
        this.kind = i;
        this.bean = configBean;
    }

    @Override
    public final boolean onKey(View view, int i, KeyEvent keyEvent) {
        int i2 = this.kind;
        ConfigItem configBean = this.bean;

        switch (i2) {
            case 0:
                Intrinsics.checkNotNullParameter(configBean, "$bean");
                View.OnKeyListener onKeyListener = configBean.keyListener;
                if (onKeyListener != null) {
                    return onKeyListener.onKey(view, i, keyEvent);
                }
                // With no delegate set, the key is never consumed.
                return false;
            case 1:
                Intrinsics.checkNotNullParameter(configBean, "$bean");
                View.OnKeyListener onKeyListener2 = configBean.keyListener;
                if (onKeyListener2 != null) {
                    return onKeyListener2.onKey(view, i, keyEvent);
                }
                return false;
            default:
                Intrinsics.checkNotNullParameter(configBean, "$bean");
                View.OnKeyListener onKeyListener3 = configBean.keyListener;
                if (onKeyListener3 != null) {
                    onKeyListener3.onKey(view, i, keyEvent);
                }
                // The delegate's result is discarded here.
                return false;
        }
    }
}
