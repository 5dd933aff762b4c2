/*
 * Shows a dialog listing configuration items in a vertical grid beneath a title and an icon.
 * onCreateView binds the views into lateinit fields, and onActivityCreated then fills them, so
 * binding must happen first. For a radio-box list, it preselects the row that matches the header's
 * selected value. Each dismissal is reported to an optional listener set by the caller.
 */
package app.dialog

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import app.adapter.PortalAdapter
import app.adapter.ConfigItem
import app.base.BaseDialogFragment
import com.calritor.onlinetv1.R
import com.calritor.tvrecyclerview.VerticalGridView
import dagger.android.support.AndroidSupportInjection
import com.google.android.material.imageview.ShapeableImageView

class PortalFragment(
    private val title: String,
    private val iconRes: Int,
    private val items: ArrayList<ConfigItem>
) : BaseDialogFragment() {
    private lateinit var titleView: TextView
    private lateinit var configGrid: VerticalGridView
    private lateinit var saveButton: Button
    private lateinit var iconView: ShapeableImageView
    /**
     * Called after the base dismiss handling, on every dismissal.
     */
    var dismissListener: DialogInterface.OnDismissListener? = null

    // For the system's re-creation only: the restored dialog removes itself in onCreate, as its
    // items and their listeners are not kept.
    constructor() : this("", 0, ArrayList())

    public override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        titleView.setText(title)
        configGrid.setWillNotDraw(false)
        configGrid.setFocusOutAllowed(true, true)
        configGrid.setItemSpacing(1)
        val adapter = PortalAdapter(items)
        configGrid.adapter = adapter
        saveButton.visibility = View.GONE
        // items must hold at least one entry because the first one is read; a row is preselected
        // only when that entry has type 6.
        if (items[0].type == 6) {
            var targetIndex = -1
            val targetId: Int = items[0].id
            val headerItem = adapter.findHeaderItem(targetId)
            if (headerItem != null && headerItem.type == 6) {
                val radioExtended = headerItem.extra as ConfigItem.RadioBoxExtendData
                // selected is one below the row's position. For example, selected 2 matches
                // the row with index 3 and the same id as the header.
                val selectedValue: Int = radioExtended.selected + 1
                for ((position, itemModel) in adapter.items.withIndex()) {
                    if (targetId == itemModel.id && itemModel.position == selectedValue) {
                        targetIndex = position
                        break
                    }
                }
            }
            // targetIndex stays -1 when the header is missing or not of type 6, or when no row
            // matches; the grid then keeps its default selection.
            if (targetIndex >= 0) {
                configGrid.setSelectedPosition(targetIndex)
            }
        }
        iconView.setImageResource(iconRes)
    }

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        AndroidSupportInjection.inject(this)
        // dismissAllowingStateLoss avoids the exception that a plain dismiss throws once state has
        // been saved.
        if (savedInstanceState != null) dismissAllowingStateLoss()
        setStyle(0, R.style.Theme_Stalker_Background)
    }

    public override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Reading any of these lateinit fields before this runs throws.
        val view = inflater.inflate(R.layout.fragment_portal_content, container, false)
        titleView = view.findViewById(R.id.portal_title)
        configGrid = view.findViewById(R.id.portal_config)
        saveButton = view.findViewById(R.id.save)
        iconView = view.findViewById(R.id.portal_icon)
        return view
    }

    public override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        dismissListener?.onDismiss(dialog)
    }
}
