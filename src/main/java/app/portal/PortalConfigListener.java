package app.portal;

import app.adapter.ConfigItem;
import app.dialog.ItemListener;

import java.util.Objects;

/**
 * Copies an edited value into config. The copy happens only if the field is valid, its radio button
 * is checked and its value is non-null.
 */
public final class PortalConfigListener implements ItemListener<ConfigItem> {
    public final ConfigItem config;

    public PortalConfigListener(ConfigItem configItem) {
        this.config = configItem;
    }

    @Override
    public final void onItem(ConfigItem configItem) {
        if (configItem == null) return;
        if (configItem.extra == null) return;
        // The cast expects extra to be an EditExtendData. Any other type throws
        // ClassCastException.
        ConfigItem.EditExtendData editExtendData = (ConfigItem.EditExtendData)configItem.extra;
        ConfigItem target = this.config;
        if (editExtendData.valid && editExtendData.checked && editExtendData.text != null) {
            target.extra = editExtendData.text;
        }
        Objects.toString(target.extra);
    }
}
