package app.settings

import app.adapter.ConfigBean
import app.dialog.ItemListener
import com.calritor.tv.room.data.SettingDataSource

class FunctionSelectListener(
    private val funcs: List<SettingDataSource.FastKeyFunc>,
    private val fragment: SettingFragment,
    private val keyHolder: SettingDataSource.FastKeyInfo
) : ItemListener<ConfigBean> {
    override fun onItem(item: ConfigBean?) {
        item?.let {
            val ex = it.extendData as ConfigBean.RadioBoxExtendData
            // There is no bounds check here, so ex.index must be a valid position in funcs or this
            // throws.
            val func = funcs[ex.index]
            // If no setting exists for this key, the choice is dropped.
            fragment.viewModel.settings.fastKeySettings[keyHolder.key]?.setCurrentValue(func)
        }
    }
}
