package app.settings

import app.adapter.ConfigBean
import app.dialog.ItemListener

class RadioBoxIndexListener(
    private val config: ConfigBean
) : ItemListener<ConfigBean> {
    override fun onItem(item: ConfigBean?) {
        item?.let { it ->
            val ex = it.extendData as ConfigBean.RadioBoxExtendData
            val index = ex.index
            val options = ex.options
            // An index at or past the end of options leaves extendData unchanged.
            if (index < options.size) {
                config.extendData = options[index]
            }
        }
    }
}
