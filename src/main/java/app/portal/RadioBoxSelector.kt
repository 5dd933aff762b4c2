/*
 * When a radio-box item is picked, copies the option at its selected index into the target box's
 * extra. An index at or past the end of the options leaves the box unchanged.
 */
package app.portal

import app.adapter.ConfigItem
import app.dialog.ItemListener

class RadioBoxSelector internal constructor(private val box: ConfigItem?) :
    ItemListener<ConfigItem> {
    override fun onItem(item: ConfigItem?) {
        if (item != null) {
            val extendData = item.extra as ConfigItem.RadioBoxExtendData
            val index = extendData.selected
            val options = extendData.options
            if (index < options.size) {
                box!!.extra = options[extendData.selected]
            }
            box!!.extra.toString()
        }
    }
}
