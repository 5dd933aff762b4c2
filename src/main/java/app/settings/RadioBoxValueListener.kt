package app.settings

import app.adapter.ConfigItem
import app.dialog.ItemListener

class RadioBoxValueListener(
    private val config: ConfigItem
) : ItemListener<ConfigItem> {
    override fun onItem(item: ConfigItem?) {
        item?.let { it ->
            val ex = it.extra as ConfigItem.RadioBoxExtendData
            val index = ex.selected
            val options = ex.options
            // An index at or past the end of options leaves extra unchanged.
            if (index < options.size) {
                config.extra = options[index]
            }
        }
    }
}
