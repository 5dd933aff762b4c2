/*
 * Toggle handler that writes the new checked state into the EditExtendData held in a ConfigItem's
 * extra. It asks the owning PortalAdapter to select that item whenever the toggle is switched on;
 * switching it off only records the state.
 */
package app.adapter;

import kotlin.jvm.internal.Intrinsics;

import android.widget.CompoundButton;


/**
 * bean.extra must hold an EditExtendData; any other type makes the cast throw.
 */
public final class CheckedToggleListener implements CompoundButton.OnCheckedChangeListener {
    public final ConfigItem bean;
    public final PortalAdapter owner;

    public CheckedToggleListener(ConfigItem configBean, PortalAdapter portalAdapter) {
        this.bean = configBean;
        this.owner = portalAdapter;
    }

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        ConfigItem bean = this.bean;
        Intrinsics.checkNotNullParameter(bean, "$bean");
        PortalAdapter owner = this.owner;
        Intrinsics.checkNotNullParameter(owner, "this$0");
        Object value = bean.extra;
        // A null extra throws here, before the cast is reached.
        Intrinsics.checkNotNull(value);
        ((ConfigItem.EditExtendData) value).checked = isChecked;
        if (isChecked) {
            owner.selectOption(bean);
        }
    }
}
