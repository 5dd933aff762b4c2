/*
 * Shows a flat list of configuration rows in a RecyclerView and picks each row's layout from the
 * ConfigItem's numeric type. At construction, buildItems expands every radio header (type 6) into
 * the header plus one option row (type 8) per option, and ties edit rows (type 2) with the same id
 * to the group as one more choice after the last option. Binding reads each item's extra payload,
 * whose class depends on the type, and attaches listeners that get the item, the holder or this
 * adapter. selectOption keeps a group's choice in the header's selected index and clears the other
 * rows of that group. Items with state 1 are hidden and any state above zero collapses the row to
 * height zero; the visible neighbours of a row choose its rounded background.
 */
package app.adapter

import android.net.Uri
import android.text.InputType
import android.text.TextUtils
import android.text.method.PasswordTransformationMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.EditText
import android.widget.ImageView
import android.widget.RadioButton
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.core.view.ViewCompat
import app.dialog.ClickHandler
import com.calritor.onlinetv1.R
import com.calritor.tv.common.TimeHMEditText
import com.calritor.tvrecyclerview.HorizontalGridView

class PortalAdapter(items: List<ConfigItem>) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Built once from the constructor list by buildItems, so indices here differ from the input
     * list wherever a radio header was expanded; every lookup and notifyItemChanged call uses
     * these indices.
     */
    val items: ArrayList<ConfigItem> = buildItems(items)

    // Returns the radio (6) or check-box (7) header of the given group.
    fun findHeaderItem(radioId: Int): ConfigItem? {
        // A header and its option rows share one id, so the type check stops an option row from
        // matching. The result is null when the group has no header, and selectOption then returns
        // without changing anything.
        return items.firstOrNull {
            it.id == radioId && (it.type == 6 || it.type == 7)
        }
    }

    /**
     * A null view is ignored. Focus grows the view by 5% and lifts it by 5 on the Z axis; losing
     * focus animates it back to scale 1 and Z 0.
     */
    fun animateFocus(view: View?, hasFocus: Boolean) {
        view ?: return
        val animator = ViewCompat.animate(view)
        if (hasFocus) {
            animator.scaleX(1.05f)
            animator.scaleY(1.05f)
            animator.translationZ(5f)
        } else {
            animator.scaleX(1f)
            animator.scaleY(1f)
            animator.translationZ(0f)
        }
        animator.start()
    }

    /**
     * Row positions within a group are 0 for the header, 1..n for the options and n+1 for a linked
     * edit row, while the header stores a zero-based index. Picking the row at position p
     * therefore stores p-1. For example, the second option (p=2) gives selected 1.
     */
    fun selectOption(item: ConfigItem) {
        val radioId = item.id
        when (item.type) {
            2, 8 -> {
                val radio = findHeaderItem(radioId) ?: return
                val extra = radio.extra as ConfigItem.RadioBoxExtendData
                val id = extra.selected
                // isSameSelection
                if (id == item.position - 1) return
                // clearSelection
                for ((i, it) in items.withIndex()) {
                    // Position 0 is the header itself and the picked row keeps its own state, so
                    // only the other choices of the same group are cleared.
                    if (it.id == radioId && it.position != 0 &&
                        it.position != item.position
                    ) {
                        // Option rows carry a Boolean extra and edit rows carry EditExtendData
                        // with a checked flag. A row is redrawn only when its flag actually
                        // changes from set to unset.
                        if (it.extra == true) {
                            it.extra = false
                            notifyItemChanged(i)
                        } else if (it.type == 2) {
                            val checked = (it.extra as ConfigItem.EditExtendData)
                            if (checked.checked) {
                                checked.checked = false
                                notifyItemChanged(i)
                            }
                        }
                    }
                }
                // select
                extra.selected = item.position - 1
                // The header's listener runs only after the new index is stored, so it reads the
                // updated selection.
                radio.listener?.onItem(radio)
            }
            9 -> {
                val checkbox = findHeaderItem(radioId)
                if (checkbox != null) {
                    checkbox.extra as ConfigItem.CheckBoxExtra
                    // check-box groups are unsupported
                    throw NullPointerException()
                }
            }
        }
    }

    override fun getItemCount(): Int = items.size
    /**
     * An index past the end gives type 0, which falls through to the plain text layout.
     */
    override fun getItemViewType(position: Int): Int = getItem(position)?.type ?: 0

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            // title, check-box header, radio header
            1, 7, 6 -> {
                // Title, check-box header and radio header rows share one title layout.
                TitleViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.row_portal_title, parent, false))
            }

            2 -> {
                EditViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.row_portal_edit, parent, false))
            }

            11 -> {
                TimeViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.row_portal_edit_time, parent, false))
            }

            3 -> {
                GridViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.row_portal_rcv, parent, false))
            }

            4 -> {
                ButtonViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.row_portal_button, parent, false))
            }

            // radio option
            8 -> {
                RadioViewHolder(
                    LayoutInflater.from(parent.context).inflate(R.layout.row_portal_radiobox, parent, false)
                )
            }

            // check-box option
            9 -> {
                CheckBoxViewHolder(
                    LayoutInflater.from(parent.context).inflate(R.layout.row_portal_checkbox, parent, false)
                )
            }

            else -> {
                // Types 0 and 10 and any type not listed above use the text row.
                TextViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.row_portal_textview, parent, false))
            }
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // getItem only returns null past the end of the list, and RecyclerView binds positions
        // below getItemCount.
        val item = getItem(position)!!

        // Header rows get no background. Every other row gets a rounded shape chosen by its
        // nearest visible neighbours.
        val backgroundResId = if (getItem(position) == null || getItem(position)
                ?.type == 1 || getItem(position)?.type == 6
            || getItem(position)?.type == 7
        ) {
            0
        } else {
            var previousItem: ConfigItem? = null
            var nextItem: ConfigItem? = null

            // Each bind scans the whole list. Rows with state above zero are skipped because they
            // are collapsed, so previousItem ends as the closest earlier visible row and nextItem
            // as the first later one.
            for ((i, current) in items.withIndex()) {
                if (current.state <= 0) {
                    when {
                        i < position -> previousItem = current
                        i > position -> {
                            nextItem = current
                            break
                        }
                    }
                }
            }

            // a missing neighbour counts as a section edge
            val isPreviousTitle = (previousItem == null || previousItem.type == 1 || previousItem.type == 6
                    || previousItem.type == 7)
            val isNextTitle = (nextItem == null || nextItem.type == 1 || nextItem.type == 6
                    || nextItem.type == 7)

            // For example, a lone row between two titles gets the top_bottom shape, the first row
            // after a title gets top, and a row followed by the end of the list gets bottom.
            when {
                isPreviousTitle && isNextTitle -> R.drawable.portal_edit_background_top_bottom
                isPreviousTitle -> R.drawable.portal_edit_background_top
                isNextTitle -> R.drawable.portal_edit_background_bottom
                else -> R.drawable.portal_edit_background_center
            }

        }


        holder.itemView.setBackgroundResource(backgroundResId)

        when (holder) {
            is EditViewHolder -> {
                // The holder may still carry the previous item's watcher. It must be removed
                // before setText below, or restoring the text would report a change for the wrong
                // item.
                val textWatcher = holder.watcher
                val editText = holder.valueView
                textWatcher?.let {
                    editText.removeTextChangedListener(it)
                }
                holder.watcher = null
                editText.setOnClickListener(null)
                editText.transformationMethod = null
                val radioButton = holder.radioButton
                radioButton.setOnClickListener(null)
                radioButton.onFocusChangeListener = null
                radioButton.setOnCheckedChangeListener(null)

                // Edit rows must carry EditExtendData: a null extra throws at the non-null
                // assertion, and any other class fails the cast.
                val extra = item.extra!! as ConfigItem.EditExtendData
                holder.nameView.text = item.title
                extra.text?.let {
                    editText.setText(it)
                } ?: editText.setText("")
                // State 1 hides the row. The height is also set at the end of the bind.
                if (item.state == 1) {
                    holder.itemView.visibility = View.GONE
                } else {
                    holder.itemView.visibility = View.VISIBLE
                }
                // Each item code is turned into an Android InputType value. Codes not listed here
                // get 1.
                val inputType = when (extra.inputType) {
                    20 -> {
                        2
                    }

                    41 -> {
                        36
                    }

                    30 -> {
                        3
                    }

                    40 -> {
                        4
                    }

                    11 -> {
                        129
                    }

                    12 -> {
                        17
                    }

                    else -> {
                        1
                    }
                }
                editText.inputType = inputType
                // Of the mapped values, only 129 carries the password variation bit 128, so the
                // eye icon and masking appear only for code 11. For example, 36 & 128 is 0.
                val isEnabled = editText.inputType.and(InputType.TYPE_TEXT_VARIATION_PASSWORD) > 0
                val secureIcon = holder.eyeIcon
                if (isEnabled) {
                    secureIcon.visibility = View.VISIBLE
                    secureIcon.setImageResource(R.drawable.ic_visibility_off)
                    secureIcon.alpha = 0.4f
                    editText.transformationMethod = PasswordTransformationMethod.getInstance()
                } else {
                    secureIcon.visibility = View.GONE
                }

                // The valid flag chooses between the normal and the error icon.
                val icon =
                    if (extra.valid) R.drawable.ic_edit else R.drawable.ic_edit_error
                holder.iconView.setImageResource(icon)
                if (extra.showRadio) {
                    radioButton.visibility = View.VISIBLE
                } else {
                    radioButton.visibility = View.GONE
                }
                // The checked state is restored while no checked listener is attached (it was
                // removed above), so binding does not trigger CheckedToggleListener.
                radioButton.isChecked = extra.checked
                secureIcon.setOnFocusChangeListener(ScaleFocusListener(0, holder, this))
                secureIcon.setOnClickListener(ClickHandler(2, holder))
                editText.setOnFocusChangeListener(ScaleFocusListener(1, holder, this))
                // The watcher is kept in the holder so a later bind or recycle can remove exactly
                // this instance.
                val watcher = TimeTextWatcher(extra, item, holder)
                holder.watcher = watcher
                editText.addTextChangedListener(watcher)
                editText.setOnKeyListener(DpadEditKeyListener(0))
                radioButton.setOnFocusChangeListener(ScaleFocusListener(2, holder, this))
                radioButton.setOnCheckedChangeListener(CheckedToggleListener(item, this))
            }

            is GridViewHolder -> {
                val iconView = holder.iconView
                // A digits-only icon string is parsed as an int resource id; any other string is
                // loaded as a URI. A null icon hides the view.
                item.icon?.let {
                    if (TextUtils.isDigitsOnly(it)) {
                        iconView.setImageResource(Integer.parseInt(it))
                    } else {
                        iconView.setImageURI(Uri.parse(it))
                    }
                    iconView.visibility = View.VISIBLE
                } ?: run {
                    iconView.visibility = View.GONE
                }

                holder.nameView.text = item.title
                if (item.state == 1) {
                    holder.itemView.visibility = View.GONE
                } else {
                    holder.itemView.visibility = View.VISIBLE
                }
                val extra = item.extra!! as ConfigItem.RadioBoxExtendData
                val options = extra.options
                // A new option adapter and new listeners are made on every bind. The grid's
                // adapter is set to null again when the row is recycled.
                val adapter = ItemListAdapter(options)
                adapter.focusCallback = ItemFocusCallback(this, holder)
                adapter.keyListener = KeyDelegateListener(item, 1)
                val gridView = holder.gridView
                gridView.adapter = adapter
                gridView.setOnChildSelectedListener(RadioBoxSelector(item, holder, options))
                val selectedId = extra.selected
                val leftIcon = holder.leftIcon
                // The left arrow is dimmed at the first option and the right arrow at the last.
                // For example, with 3 options and selected 2, 2+1 equals 3, so the right arrow
                // gets alpha 0.1.
                if (selectedId == 0) {
                    leftIcon.alpha = 0.1f
                } else {
                    leftIcon.alpha = 0.5f
                }
                val rightIcon = holder.rightIcon
                if (selectedId.inc() == options.size) {
                    rightIcon.alpha = 0.1f
                } else {
                    rightIcon.alpha = 0.5f
                }
                gridView.selectedPosition = extra.selected
            }

            is ButtonViewHolder -> {
                holder.nameView.text = item.title
                // The extra's string form is the value shown; a null extra gives null text.
                holder.valueView.text = item.extra?.toString()
                if (item.state == 1) {
                    holder.itemView.visibility = View.GONE
                } else {
                    holder.itemView.visibility = View.VISIBLE
                }
                val clickListener = BeanClickListener(item, 0)
                val iconView = holder.iconView
                iconView.setOnClickListener(clickListener)
                holder.itemView.onFocusChangeListener = FocusChangeDispatcher(0, this)
                iconView.onFocusChangeListener = FocusHighlightListener(this, holder)
            }

            is RadioViewHolder -> {
                holder.nameView.text = item.title
                // Option rows made by buildItems hold a Boolean; any other extra fails this cast.
                val isChecked = item.extra as Boolean
                val radioButton = holder.radioButton
                // The checked listener is cleared before the checked state is restored, so binding
                // does not report a change through SwitchListener.
                radioButton.setOnCheckedChangeListener(null)
                radioButton.isChecked = isChecked
                radioButton.onFocusChangeListener = null
                radioButton.setOnCheckedChangeListener(SwitchListener(item, this))
                radioButton.onFocusChangeListener = FocusHighlightListener(3, holder, this)
            }

            is CheckBoxViewHolder -> {
                holder.nameView.text = item.title
                // As with radio options, the extra must be a Boolean, and the listener is detached
                // while the stored state is applied.
                val isChecked = item.extra as Boolean
                val checkBox = holder.checkBox
                checkBox.setOnCheckedChangeListener(null)
                checkBox.isChecked = isChecked
                checkBox.setOnCheckedChangeListener(CheckedBeanListener(item))
                checkBox.onFocusChangeListener = FocusHighlightListener(1, holder, this)
            }

            is TitleViewHolder -> {
                holder.titleView.text = item.title
                if (item.state == 1) {
                    holder.itemView.visibility = View.GONE
                } else {
                    holder.itemView.visibility = View.VISIBLE
                }
                // Title rows cannot take focus but still get a key listener.
                holder.itemView.isFocusable = false
                holder.itemView.setOnKeyListener(KeyDelegateListener(item, 2))
            }

            is TextViewHolder -> {
                holder.nameView.text = item.title
                holder.valueView.text = item.extra?.toString()
                if (item.state == 1) {
                    holder.itemView.visibility = View.GONE
                } else {
                    holder.itemView.visibility = View.VISIBLE
                }
                val iconView = holder.iconView
                // Types 10 and 0 are display-only: no click listener, and the icon is INVISIBLE,
                // so it still takes space and the row layout stays aligned.
                if (item.type == 10 || item.type == 0) {
                    iconView.visibility = View.INVISIBLE
                    holder.itemView.setOnClickListener(null)
                    holder.itemView.setOnKeyListener(KeyDelegateListener(item, 0))
                } else {
                    iconView.visibility = View.VISIBLE
                    holder.itemView.setOnClickListener(BeanClickListener(item, 1))
                    holder.itemView.setOnKeyListener(DpadClickListener(item, holder))
                }
                holder.itemView.onFocusChangeListener = FocusHighlightListener(2, holder, this)
            }
            is TimeViewHolder -> {
                val extra = item.extra!! as ConfigItem.EditExtendData
                holder.nameView.text = item.title
                // The text holds a total number of seconds. A null text leaves the time view
                // showing whatever it held before.
                val totalSeconds = extra.text
                val timeEditText = holder.timeView
                totalSeconds?.let {
                    // toInt throws on text that is not an integer. For example, "3725" gives hours
                    // 1 and minutes 2, and 90000 gives hours 25, wrapped to hour 1.
                    val seconds = it.toInt()
                    val hours = seconds / 3600
                    val hour24 = hours % 24
                    val minutes = (seconds % 3600) / 60
                    val minutes60 = minutes % 60
                    timeEditText.setHour(hour24)
                    timeEditText.setMinutes(minutes60)
                }
                if (item.state == 1) {
                    holder.itemView.visibility = View.GONE
                } else {
                    holder.itemView.visibility = View.VISIBLE
                }
                // The text field and the icon each get their own TimeClickListener, marked 0 and
                // 1.
                timeEditText.onFocusChangeListener =
                    TimeFocusListener(this, holder, extra, item)
                timeEditText.setOnClickListener(
                    TimeClickListener(
                        extra,
                        holder,
                        item, 0
                    ))
                val iconView = holder.iconView
                iconView.onFocusChangeListener = ScaleFocusListener(3, holder, this)
                iconView.setOnClickListener(
                    TimeClickListener(
                        extra,
                        holder,
                        item, 1
                    )
                )
            }

            else -> {
                return
            }
        }
        // Rows with a state above zero collapse to zero height. Any other row is set to a fixed
        // height of 80, in pixels as layoutParams uses.
        holder.itemView.layoutParams.height = if (item.state > 0) 0 else 80

    }

    /**
     * Listeners are detached when a view is recycled, so a reused view cannot report events for
     * the item it showed before.
     */
    override fun onViewRecycled(holder: RecyclerView.ViewHolder) {
        super.onViewRecycled(holder)
        when (holder) {
            is EditViewHolder -> {
                val textWatcher = holder.watcher
                val editText = holder.valueView
                textWatcher?.let {
                    editText.removeTextChangedListener(it)
                }
                holder.watcher = null
                editText.setOnClickListener(null)
                editText.transformationMethod = null

                val radioButton = holder.radioButton
                radioButton.setOnClickListener(null)
                radioButton.onFocusChangeListener = null

            }

            is RadioViewHolder -> {
                val radioButton = holder.radioButton
                radioButton.setOnCheckedChangeListener(null)
                radioButton.onFocusChangeListener = null
            }

            is CheckBoxViewHolder -> {
                val checkBox = holder.checkBox
                checkBox.setOnCheckedChangeListener(null)
                checkBox.onFocusChangeListener = null
            }

            is GridViewHolder -> {
                val gridView = holder.gridView
                // Dropping the grid's adapter releases the per-bind option adapter and its
                // callbacks.
                gridView.adapter = null
                gridView.setOnChildSelectedListener(null)
                gridView.setOnClickListener(null)
            }

            is ButtonViewHolder -> {
                val iconView = holder.iconView
                iconView.setOnClickListener(null)
                iconView.onFocusChangeListener = null
                holder.itemView.onFocusChangeListener = null
            }
        }
    }

    /**
     * Only the upper bound is checked; a negative position would throw from the list.
     */
    fun getItem(position: Int): ConfigItem? {
        return if (position < items.size) {
            items[position]
        } else null
    }

    inner class TextViewHolder internal constructor(pageView: View) : RecyclerView.ViewHolder(pageView) {
        @JvmField val nameView: TextView = pageView.findViewById(R.id.portal_text_name)
        @JvmField val valueView: TextView = pageView.findViewById(R.id.portal_text_value)
        @JvmField val iconView: ImageView = pageView.findViewById(R.id.right_icon)
    }

    inner class RadioViewHolder internal constructor(pageView: View) : RecyclerView.ViewHolder(pageView) {
        @JvmField val nameView: TextView = pageView.findViewById(R.id.portal_radio_name)
        @JvmField val radioButton: RadioButton = pageView.findViewById(R.id.portal_radio_value)
    }

    inner class TitleViewHolder internal constructor(pageView: View) : RecyclerView.ViewHolder(pageView) {
        @JvmField val titleView: TextView = pageView.findViewById(R.id.portal_title_name)
    }

    /**
     * watcher is the text listener attached by the last bind; it is null after recycling and until
     * the next bind.
     */
    inner class EditViewHolder internal constructor(pageView: View) : RecyclerView.ViewHolder(pageView) {
        @JvmField var watcher: TimeTextWatcher? = null
        @JvmField val nameView: TextView = pageView.findViewById(R.id.portal_edit_name)
        @JvmField val valueView: EditText = pageView.findViewById(R.id.portal_edit_value)
        @JvmField val iconView: ImageView = pageView.findViewById(R.id.right_icon)
        @JvmField val radioButton: RadioButton = pageView.findViewById(R.id.portal_edit_radiobutton)
        @JvmField val eyeIcon: ImageView = pageView.findViewById(R.id.portal_eye)
    }

    /**
     * leftIcon and rightIcon are the arrows whose alpha shows whether more options lie in each
     * direction.
     */
    inner class GridViewHolder internal constructor(pageView: View) : RecyclerView.ViewHolder(pageView) {
        @JvmField val iconView: ImageView = pageView.findViewById(R.id.portal_rcv_icon)
        @JvmField val nameView: TextView = pageView.findViewById(R.id.portal_rcv_name)
        @JvmField val gridView: HorizontalGridView = pageView.findViewById(R.id.portal_rcv_value)
        @JvmField val leftIcon: ImageView = pageView.findViewById(R.id.left_icon)
        @JvmField val rightIcon: ImageView = pageView.findViewById(R.id.right_icon)
    }

    inner class CheckBoxViewHolder internal constructor(pageView: View) : RecyclerView.ViewHolder(pageView) {
        @JvmField val nameView: TextView = pageView.findViewById(R.id.portal_checkbox_name)
        @JvmField val checkBox: CheckBox = pageView.findViewById(R.id.portal_checkbox_value)
    }

    inner class ButtonViewHolder internal constructor(pageView: View) : RecyclerView.ViewHolder(pageView) {
        @JvmField val nameView: TextView = pageView.findViewById(R.id.portal_btn_name)
        @JvmField val valueView: TextView = pageView.findViewById(R.id.portal_btn_text)
        @JvmField val iconView: ImageView = pageView.findViewById(R.id.portal_btn_value)
    }

    inner class TimeViewHolder internal constructor(pageView: View) : RecyclerView.ViewHolder(pageView) {
        @JvmField val nameView: TextView = pageView.findViewById(R.id.portal_edit_time_name)
        @JvmField val timeView: TimeHMEditText = pageView.findViewById(R.id.portal_edit_time_value)
        @JvmField val iconView: ImageView = pageView.findViewById(R.id.right_icon)
    }

    companion object {
        // Expands each radio group into one row per option.
        fun buildItems(data: List<ConfigItem>) : ArrayList<ConfigItem> {
            // Header rows are added before their options, so each option row follows its header
            // directly in the result.
            val items = ArrayList<ConfigItem>()
            data.forEach { item ->
                when(item.type) {
                    7 -> {
                        item.extra as ConfigItem.CheckBoxExtra
                        items.add(item)
                        // check-box groups are unsupported
                        throw NullPointerException()
                    }
                    6 -> {
                        items.add(item)
                        val extra = item.extra as ConfigItem.RadioBoxExtendData
                        var position = 0
                        extra.options.forEach { option ->
                            val selected = extra.selected == position
                            // Each option row takes the header's id, its one-based position, type
                            // 8, the option, 0, its selected flag, null and the header's
                            // eventListener.
                            val childItem = ConfigItem(
                                item.id,
                                ++position,
                                8,
                                option,
                                0,
                                selected,
                                null,
                                item.eventListener
                            )
                            items.add(childItem)
                        }

                        // The whole input list is searched, so a same-id edit row anywhere in the
                        // data becomes choice n+1. It is changed in place but keeps its own place
                        // in the output order. For example, with 3 options the edit row gets
                        // position 4, and it is checked only when selected is 3.
                        data.forEach {
                            if (item.id == it.id && it.type == 2) {
                                it.position = extra.options.size + 1
                                (it.extra as ConfigItem.EditExtendData).checked =
                                    extra.selected == it.position - 1
                            }
                        }
                    }
                    else -> {
                        items.add(item)
                    }
                }

            }
            return items
        }
    }
}
