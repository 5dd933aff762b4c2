package app.adapter

import android.view.View
import app.dialog.EventListener
import app.dialog.ItemListener

/**
 * One row of a settings list shown by PortalAdapter (some callers name the item ConfigBean). type picks the row view: 1 title, 2 edit,
 * 3 option strip, 4 button, 5 text with a picker, 6 radio-group header, 7 check-box header,
 * 8 radio option, 9 check-box option, 11 time edit, 0 and 10 read-only text. id groups the rows
 * of one setting; position numbers the options of a radio group (1..n). A state above 0 collapses
 * the row.
 */
class ConfigItem @JvmOverloads constructor(
    @JvmField val id: Int,
    @JvmField var position: Int,
    @JvmField val type: Int,
    @JvmField val title: String,
    @JvmField var state: Int = 0,
    /** EditExtendData for edit rows, RadioBoxExtendData for option rows, a Boolean for radio options, else the shown value. */
    @JvmField var extra: Any? = null,
    /** Told after the row's value changed. */
    @JvmField val listener: ItemListener<ConfigItem>? = null,
    /** Told when a picker row (type 4, 5, 11) is clicked. */
    @JvmField val eventListener: EventListener<ConfigItem>? = null,
    /** A drawable id written in digits, or an image URI. */
    @JvmField val icon: String? = null,
    @JvmField val keyListener: View.OnKeyListener? = null,
) {
    /**
     * The text of an edit row. valid decides the edit icon; validator, when given, decides valid
     * from each new text. showRadio shows the row's radio button (a typed-in choice of a radio
     * group), and checked is that button's state.
     */
    class EditExtendData @JvmOverloads constructor(
        @JvmField var valid: Boolean,
        @JvmField var text: String?,
        @JvmField val inputType: Int,
        @JvmField val showRadio: Boolean = false,
        @JvmField val validator: ((String?) -> Boolean)? = null,
        @JvmField var checked: Boolean = false,
    )

    /** The options of a radio group or option strip, and the index of the chosen one. */
    class RadioBoxExtendData(
        @JvmField var selected: Int,
        @JvmField val options: ArrayList<String>,
    )

    /** The extra of a check-box header (type 7); such groups are not supported by the adapter. */
    class CheckBoxExtra
}
