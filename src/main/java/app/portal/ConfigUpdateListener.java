package app.portal;

import app.adapter.ConfigItem;
import app.dialog.ItemListener;

/**
 * Copies an edited value into config when the field is enabled and the value is non-null.
 */
public final class ConfigUpdateListener implements ItemListener<ConfigItem> {
    public final ConfigItem config;

    public ConfigUpdateListener(ConfigItem configItem) {
        this.config = configItem;
    }

    @Override
    public final void onItem(ConfigItem configItem) {
        if (configItem == null) return;
        if (configItem.extra == null) return;
        ConfigItem.EditExtendData editExtendData = (ConfigItem.EditExtendData)configItem.extra;
        // Unlike PortalConfigListener, editable is not checked here.
        if (!editExtendData.enabled) return;
        if (editExtendData.value == null) return;
        this.config.extra = editExtendData.value;
    }
}
