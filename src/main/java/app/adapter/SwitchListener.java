package app.adapter;

import android.widget.CompoundButton;

import j4.i_2;

import java.util.Objects;

/**
 * Unchecking only stores false. selectOption is reached only when isChecked is true and the
 * comparison with the stored value fails. In that case the new value is stored first.
 */
public final class SwitchListener implements CompoundButton.OnCheckedChangeListener {

    public final ConfigBean bean;
    public final PortalAdapter owner;

    public SwitchListener(ConfigBean configBean, PortalAdapter portalAdapter) {
        this.bean = configBean;
        this.owner = portalAdapter;
    }

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        ConfigBean bean = this.bean;
        i_2.f(bean, "$bean");
        PortalAdapter owner = this.owner;
        i_2.f(owner, "this$0");
        if (!isChecked || i_2.a(bean.value, isChecked)) {
            bean.value = Boolean.valueOf(isChecked);
            return;
        }
        Objects.toString(bean.value);
        bean.value = Boolean.valueOf(isChecked);
        owner.selectOption(bean);
    }

}
