/*
 * Key handler for a PortalAdapter text row that returns true, consuming the event, only when it
 * performs a click on the row's itemView, and lets every other key reach the view's normal
 * handling.
 */
package app.adapter;

import kotlin.jvm.internal.Intrinsics;

import android.view.KeyEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;


public final class DpadClickListener implements View.OnKeyListener {
    public final ConfigItem bean;
    public final PortalAdapter.TextViewHolder holder;

    public DpadClickListener(ConfigItem configBean, PortalAdapter.TextViewHolder textViewHolder) {
        this.bean = configBean;
        this.holder = textViewHolder;
    }

    @Override
    public final boolean onKey(View view, int i, KeyEvent keyEvent) {
        ConfigItem bean = this.bean;
        Intrinsics.checkNotNullParameter(bean, "$bean");
        RecyclerView.ViewHolder holder = this.holder;
        Intrinsics.checkNotNullParameter(holder, "this$0");
        boolean z = false;
        // D-pad right on a type 5 item acts as a click
        if (bean.type == 5 && keyEvent.getAction() == 0) {
            // Action 0 is ACTION_DOWN and key 22 is KEYCODE_DPAD_RIGHT, so the click fires once
            // per press, and the matching key-up returns false.
            if (i == 22 && keyEvent.getAction() == 0) {
                holder.itemView.callOnClick();
                z = true;
            }
        }
        return z;
    }
}
