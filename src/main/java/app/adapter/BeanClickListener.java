/*
 * Click handler that forwards a click to the event listener stored on a ConfigItem, passing the
 * item itself; nothing happens when that listener is null.
 */
package app.adapter;

import kotlin.jvm.internal.Intrinsics;

import android.view.View;

import app.dialog.EventListener;


public final class BeanClickListener implements View.OnClickListener {
    /**
     * Selects a switch branch, but case 0 and every other value run the same steps, so any value
     * behaves alike.
     */
    public final int kind;
    public final ConfigItem bean;

    public BeanClickListener(ConfigItem configBean, int i) {
        this.kind = i;
        this.bean = configBean;
    }

    @Override
    public final void onClick(View it) {
        switch (this.kind) {
            case 0:
                ConfigItem bean = this.bean;
                Intrinsics.checkNotNullParameter(bean, "$bean");
                // The listener is read at click time, not at construction, so a listener set on
                // the item later still receives the click.
                EventListener<ConfigItem> eventListener = bean.eventListener;
                if (eventListener != null) {
                    eventListener.onEvent(bean);
                    return;
                }
                return;
            default:
                ConfigItem bean2 = this.bean;
                Intrinsics.checkNotNullParameter(bean2, "$bean");
                EventListener<ConfigItem> eventListener2 = bean2.eventListener;
                if (eventListener2 != null) {
                    eventListener2.onEvent(bean2);
                    return;
                }
                return;
        }
    }
}
