/*
 * Focus handler for a PortalAdapter time row. On every focus change it runs the owner's
 * animateFocus on the row. When focus leaves, it saves the shown time into the EditExtendData text
 * and notifies the ConfigItem's item listener.
 */
package app.adapter;

import kotlin.jvm.internal.Intrinsics;

import android.view.View;

import app.dialog.ItemListener;

import com.calritor.tv.common.TimeHMEditText;

import java.util.Arrays;


public final class TimeFocusListener implements View.OnFocusChangeListener {
    public final PortalAdapter owner;
    public final PortalAdapter.TimeViewHolder holder;
    public final ConfigItem.EditExtendData extendData;
    public final ConfigItem bean;

    public TimeFocusListener(PortalAdapter portalAdapter, PortalAdapter.TimeViewHolder timeViewHolder, ConfigItem.EditExtendData editExtendData, ConfigItem configBean) {
        this.owner = portalAdapter;
        this.holder = timeViewHolder;
        this.extendData = editExtendData;
        this.bean = configBean;
    }

    @Override
    public final void onFocusChange(View view, boolean hasFocus) {
        PortalAdapter owner = this.owner;
        Intrinsics.checkNotNullParameter(owner, "this$0");
        PortalAdapter.TimeViewHolder holder = this.holder;
        Intrinsics.checkNotNullParameter(holder, "this$1");
        ConfigItem.EditExtendData extendData = this.extendData;
        Intrinsics.checkNotNullParameter(extendData, "$extendData");
        ConfigItem bean = this.bean;
        Intrinsics.checkNotNullParameter(bean, "$bean");
        owner.animateFocus(holder.itemView, hasFocus);
        // Gaining focus only animates; the value is committed only on focus loss, so leaving the
        // row without a click still stores the edit.
        if (!hasFocus) {
            TimeHMEditText timeHMEditText = holder.timeView;
            // Same two-digit "HH:MM" format as TimeClickListener, so 9 and 0 give "09:00".
            String format = String.format("%02d:%02d", Arrays.copyOf(new Object[]{timeHMEditText.getHour(), timeHMEditText.getMinutes()}, 2));
            Intrinsics.checkNotNullExpressionValue(format, "format(format, *args)");
            extendData.text = format;
            // This notifies listener, not eventListener, so a focus loss isn't reported the way a
            // click is.
            ItemListener<ConfigItem> itemListener = bean.listener;
            if (itemListener != null) {
                itemListener.onItem(bean);
            }
        }
    }
}
