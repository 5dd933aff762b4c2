package app.adapter;

import kotlin.jvm.internal.Intrinsics;

import android.widget.CompoundButton;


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
        Intrinsics.checkNotNullParameter(bean, "$bean");
        PortalAdapter owner = this.owner;
        Intrinsics.checkNotNullParameter(owner, "this$0");
        if (!isChecked || Intrinsics.areEqual(bean.value, isChecked)) {
            bean.value = Boolean.valueOf(isChecked);
            return;
        }
        Objects.toString(bean.value);
        bean.value = Boolean.valueOf(isChecked);
        owner.selectOption(bean);
    }

}
