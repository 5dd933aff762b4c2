package app.settings;

import app.adapter.ConfigItem;
import app.dialog.ItemListener;

/**
 * Copies edited text back into the setting. This happens only when the item holds EditExtendData
 * whose radio button is checked and that has non-null text; otherwise the setting keeps its value.
 */
public final class SettingItemListener implements ItemListener<ConfigItem> {
    public final ConfigItem setting;

    public SettingItemListener(ConfigItem configItem) {
        this.setting = configItem;
    }

    @Override // app.dialog.ItemListener
    public final void onItem(ConfigItem configItem) {
        ConfigItem.EditExtendData editExtendData;
        String str;
        // value must be EditExtendData or null; any other type fails the cast.
        if (configItem == null || (editExtendData = (ConfigItem.EditExtendData) configItem.extra) == null || !editExtendData.checked || (str = editExtendData.text) == null) {
            return;
        }
        this.setting.extra = str;
    }
}
