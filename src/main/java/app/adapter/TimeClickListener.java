/*
 * Click handler for a PortalAdapter time row. It commits the time shown in the row's
 * TimeHMEditText into the item's EditExtendData text, then notifies the ConfigItem's
 * eventListener, if any. The kind value picks a switch branch, but case 0 and the default run
 * identical steps.
 */
package app.adapter;

import kotlin.jvm.internal.Intrinsics;

import android.view.View;

import app.dialog.EventListener;

import com.calritor.tv.common.TimeHMEditText;

import java.util.Arrays;


public final class TimeClickListener implements View.OnClickListener {

    public final int kind;
    public final ConfigItem.EditExtendData extendData;
    public final PortalAdapter.TimeViewHolder owner;
    public final ConfigItem bean;

    public TimeClickListener(ConfigItem.EditExtendData editExtendData, PortalAdapter.TimeViewHolder timeViewHolder, ConfigItem configBean, int i) {
        this.kind = i;
        this.extendData = editExtendData;
        this.owner = timeViewHolder;
        this.bean = configBean;
    }

    @Override
    public final void onClick(View view) {
        int i = this.kind;
        ConfigItem configBean = this.bean;
        PortalAdapter.TimeViewHolder timeViewHolder = this.owner;
        ConfigItem.EditExtendData editExtendData = this.extendData;

        switch (i) {
            case 0:
                Intrinsics.checkNotNullParameter(editExtendData, "$extendData");
                Intrinsics.checkNotNullParameter(timeViewHolder, "this$0");
                Intrinsics.checkNotNullParameter(configBean, "$bean");
                TimeHMEditText timeHMEditText = timeViewHolder.timeView;
                // Hour and minutes are zero-padded to two digits and joined by a colon, so 7 and 5
                // become "07:05" and 14 and 30 become "14:30".
                String format = String.format("%02d:%02d", Arrays.copyOf(new Object[]{timeHMEditText.getHour(), timeHMEditText.getMinutes()}, 2));
                Intrinsics.checkNotNullExpressionValue(format, "format(format, *args)");
                // The text is written before the event fires, so the listener already sees the new
                // time.
                editExtendData.text = format;
                // This notifies eventListener, while the focus-loss path in TimeFocusListener
                // notifies the item's listener instead.
                EventListener<ConfigItem> eventListener = configBean.eventListener;
                if (eventListener != null) {
                    eventListener.onEvent(configBean);
                    return;
                }
                return;
            default:
                Intrinsics.checkNotNullParameter(editExtendData, "$extendData");
                Intrinsics.checkNotNullParameter(timeViewHolder, "this$0");
                Intrinsics.checkNotNullParameter(configBean, "$bean");
                TimeHMEditText timeHMEditText2 = timeViewHolder.timeView;
                String format2 = String.format("%02d:%02d", Arrays.copyOf(new Object[]{timeHMEditText2.getHour(), timeHMEditText2.getMinutes()}, 2));
                Intrinsics.checkNotNullExpressionValue(format2, "format(format, *args)");
                editExtendData.text = format2;
                EventListener<ConfigItem> eventListener2 = configBean.eventListener;
                if (eventListener2 != null) {
                    eventListener2.onEvent(configBean);
                    return;
                }
                return;
        }
    }

}
