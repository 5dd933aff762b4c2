/*
 * Copies the selected option of an edited radio-box item into config.extra, leaving config
 * unchanged when the item or its extra is null.
 */
package app.portal;

import app.adapter.ConfigItem;
import app.dialog.ItemListener;

import java.util.List;

public final class SelectionListener implements ItemListener<ConfigItem> {
    public final ConfigItem config;

    public SelectionListener(ConfigItem configItem) {
        this.config = configItem;
    }

    @Override
    public final void onItem(ConfigItem configItem) {
        if (configItem != null) {
            if (configItem.extra == null) return;
        }
        else return;
        // extra must be RadioBoxExtendData, or the cast throws.
        ConfigItem.RadioBoxExtendData radioBoxExtendData = (ConfigItem.RadioBoxExtendData)configItem.extra;
        int selectedIndex = radioBoxExtendData.selected;
        List<String> options = radioBoxExtendData.options;
        // An index at or past the end leaves config unchanged. For example, with 3 options a
        // selected value of 3 returns here.
        if (selectedIndex >= options.size()) return;
        this.config.extra = options.get(radioBoxExtendData.selected);
    }
}
