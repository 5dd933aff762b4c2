package app.adapter;

import kotlin.jvm.internal.Intrinsics;

import android.widget.CompoundButton;


/**
 * Stores the checkbox state in bean.value as a Boolean, replacing whatever value was there before.
 */
public final class CheckedBeanListener implements CompoundButton.OnCheckedChangeListener {
    public final ConfigBean bean;

    public CheckedBeanListener(ConfigBean configBean) {
        this.bean = configBean;
    }

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        ConfigBean bean = this.bean;
        Intrinsics.checkNotNullParameter(bean, "$bean");
        bean.value = Boolean.valueOf(isChecked);
    }
}
