/*
 * Switch handler that always stores the new state in a ConfigItem's extra as a Boolean. It asks
 * the owning PortalAdapter to select the item only when the switch turns on while extra did not
 * already equal Boolean.TRUE.
 */
package app.adapter;

import kotlin.jvm.internal.Intrinsics;

import android.widget.CompoundButton;


import java.util.Objects;

public final class SwitchListener implements CompoundButton.OnCheckedChangeListener {

    public final ConfigItem bean;
    public final PortalAdapter owner;

    public SwitchListener(ConfigItem configBean, PortalAdapter portalAdapter) {
        this.bean = configBean;
        this.owner = portalAdapter;
    }

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        ConfigItem bean = this.bean;
        Intrinsics.checkNotNullParameter(bean, "$bean");
        PortalAdapter owner = this.owner;
        Intrinsics.checkNotNullParameter(owner, "this$0");
        // Off-events, and on-events where extra is already true, only store the value and return
        // without selecting.
        if (!isChecked || Intrinsics.areEqual(bean.extra, isChecked)) {
            bean.extra = Boolean.valueOf(isChecked);
            return;
        }
        Objects.toString(bean.extra);
        bean.extra = Boolean.valueOf(isChecked);
        owner.selectOption(bean);
    }

}
