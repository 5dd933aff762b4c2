package app.portal;

import app.adapter.ConfigItem;
import app.dialog.ItemListener;

/**
 * Copies an edited value into config when the field is valid and the value is non-null.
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
        // Unlike PortalConfigListener, checked is not looked at here.
        if (!editExtendData.valid) return;
        if (editExtendData.text == null) return;
        this.config.extra = editExtendData.text;
    }
}
