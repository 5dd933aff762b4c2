package app.adapter;

import kotlin.jvm.internal.Intrinsics;

import android.widget.CompoundButton;


/**
 * bean.value must hold an EditExtendData; any other type makes the cast throw.
 */
public final class CheckedToggleListener implements CompoundButton.OnCheckedChangeListener {
    public final ConfigBean bean;
    public final PortalAdapter owner;

    public CheckedToggleListener(ConfigBean configBean, PortalAdapter portalAdapter) {
        this.bean = configBean;
        this.owner = portalAdapter;
    }

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        ConfigBean bean = this.bean;
        Intrinsics.checkNotNullParameter(bean, "$bean");
        PortalAdapter owner = this.owner;
        Intrinsics.checkNotNullParameter(owner, "this$0");
        Object value = bean.value;
        Intrinsics.checkNotNull(value);
        ((ConfigBean.EditExtendData) value).checked = isChecked;
        // Only checking calls selectOption. Unchecking just records the flag, so the owner is
        // never told about a deselect.
        if (isChecked) {
            owner.selectOption(bean);
        }
    }
}
