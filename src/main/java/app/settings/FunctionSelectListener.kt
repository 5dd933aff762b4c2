package app.settings

import app.adapter.ConfigItem
import app.dialog.ItemListener
import com.calritor.tv.room.data.SettingDataSource

class FunctionSelectListener(
    private val funcs: List<SettingDataSource.FastKeyFunc>,
    private val fragment: SettingsFragment,
    private val keyHolder: SettingDataSource.FastKeyInfo
) : ItemListener<ConfigItem> {
    override fun onItem(item: ConfigItem?) {
        item?.let {
            val ex = it.extra as ConfigItem.RadioBoxExtendData
            // There is no bounds check here, so ex.selected must be a valid position in funcs or this
            // throws.
            val func = funcs[ex.selected]
            // If no setting exists for this key, the choice is dropped.
            fragment.viewModel.settings.fastKeySettings[keyHolder.key]?.setCurrentValue(func)
        }
    }
}
