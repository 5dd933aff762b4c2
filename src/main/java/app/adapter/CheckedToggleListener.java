package app.adapter;

import android.widget.CompoundButton;

import j4.i_2;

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
        i_2.f(bean, "$bean");
        PortalAdapter owner = this.owner;
        i_2.f(owner, "this$0");
        Object value = bean.value;
        i_2.c(value);
        ((ConfigBean.EditExtendData) value).checked = isChecked;
        // Only checking calls selectOption. Unchecking just records the flag, so the owner is
        // never told about a deselect.
        if (isChecked) {
            owner.selectOption(bean);
        }
    }
}
