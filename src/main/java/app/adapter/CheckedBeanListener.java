package app.adapter;

import kotlin.jvm.internal.Intrinsics;

import android.widget.CompoundButton;


/**
 * Stores the checkbox state in bean.extra as a Boolean, replacing whatever value was there before.
 */
public final class CheckedBeanListener implements CompoundButton.OnCheckedChangeListener {
    public final ConfigItem bean;

    public CheckedBeanListener(ConfigItem configBean) {
        this.bean = configBean;
    }

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        ConfigItem bean = this.bean;
        Intrinsics.checkNotNullParameter(bean, "$bean");
        bean.extra = Boolean.valueOf(isChecked);
    }
}
