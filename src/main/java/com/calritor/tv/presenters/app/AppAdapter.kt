/*
 * Drives a RecyclerView list that mixes portal menu rows, a thin divider and application rows,
 * choosing a layout and view holder per item class. getItemViewType maps each item to a type,
 * onCreateViewHolder inflates the matching layout, and onBindViewHolder casts the item back by
 * holder class, so the item list and the type mapping must agree. Binding also attaches focus,
 * click and key listeners built from this adapter and the item. The item list is used as given and
 * never changed here.
 */
package com.calritor.tv.presenters.app

import app.adapter.FocusChangeDispatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.leanback.widget.OnItemViewClickedListener
import androidx.recyclerview.widget.RecyclerView
import com.calritor.onlinetv1.R
import com.calritor.tv.presenters.portal.PortalMenuAdapter
import com.calritor.tv.room.data.model.Apps
import menu.MenuClickListener
import menu.MenuKeyListener
import app.menu.ViewFocusListener

/**
 * Items are PortalMenuAdapter.MenuItemData, DividerItem or Apps.App, mapped to view types 1, 2 and 0.
 * Any other object also gets 0 and is cast to Apps.App on bind.
 */
class AppAdapter(private val items: ArrayList<Any>) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Not read by the adapter; AppFragment sets it true and checks it when choosing the initial
     * selection.
     */
    var selectable: Boolean = false

    var itemSelectedListener: OnItemViewClickedListener? = null

    override fun getItemCount(): Int {
        return items.size
    }

    override fun getItemViewType(position: Int): Int {
        return when(items[position]) {
            is PortalMenuAdapter.MenuItemData -> 1
            is DividerItem -> 2
            is Apps.App -> 0
            else -> 0
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Type 0 and any unknown type fall to the else branch and get a MenuViewHolder, matching
        // getItemViewType's default of 0.
        return when(viewType) {
            1 -> {
                PortalViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.row_menu_type1, parent, false))
            }
            2 -> {
                DividerViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.row_divider, parent, false))
            }
            else -> {
                MenuViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.row_menu, parent, false))
            }
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is PortalViewHolder -> {
                val item = items[position] as PortalMenuAdapter.MenuItemData

                val params = holder.itemView.layoutParams
                // Holders are recycled, so both branches set visibility and size: a hidden item
                // becomes GONE at 0 by 0 so it takes no space, and a visible one is restored to
                // MATCH_PARENT.
                if (item.visibility) {
                    holder.itemView.visibility = View.VISIBLE
                    params.width = ViewGroup.LayoutParams.MATCH_PARENT
                    params.height = ViewGroup.LayoutParams.MATCH_PARENT
                    val expendView = holder.expandView
                    // market picks the trailing image: 3 a left arrow, 2 a down arrow, 4 and 5 the
                    // two radio-button drawables; any other value makes it INVISIBLE, which keeps
                    // its space in the row.
                    if (item.market == 3) {
                        expendView.visibility = View.VISIBLE
                        expendView.setImageResource(R.drawable.ic_arrow_left)
                    } else if (item.market == 2) {
                        expendView.setImageResource(R.drawable.ic_arrow_down)
                        expendView.visibility = View.VISIBLE
                    } else if (item.market == 4) {
                        expendView.setImageResource(R.drawable.ic_radio_button)
                        expendView.visibility = View.VISIBLE
                    } else if (item.market == 5) {
                        expendView.setImageResource(R.drawable.ic_radio_button_normal)
                        expendView.visibility = View.VISIBLE
                    } else {
                        expendView.visibility = View.INVISIBLE
                    }
                } else {
                    holder.itemView.visibility = View.GONE
                    params.width = 0
                    params.height = 0
                }

                val imgType2 = holder.type2View
                val imgType1 = holder.type1View

                val type = item.type
                // Type 2 shows both indicator images, type 1 only the first, and any other value
                // neither; for example type 0 sets both to GONE.
                if (type == 2) {
                    imgType1.visibility = View.VISIBLE
                    imgType2.visibility = View.VISIBLE
                } else {
                    if (type == 1) {
                        imgType1.visibility = View.VISIBLE
                    } else {
                        imgType1.visibility = View.GONE
                    }
                    imgType2.visibility = View.GONE
                }


                holder.titleView.text = item.title
                holder.iconView.setBackgroundResource(item.icon)
                // Portal rows use ViewFocusListener, pass 1 to MenuClickListener and add a
                // MenuKeyListener; app rows below use FocusChangeDispatcher, pass 0 and set no key
                // listener.
                holder.itemView.setOnFocusChangeListener(ViewFocusListener(0, holder))
                holder.itemView.setOnClickListener(MenuClickListener(1, this, item))
                holder.itemView.setOnKeyListener(MenuKeyListener(0))
            }
            is MenuViewHolder -> {
                val item = items[position] as Apps.App
                // The title is chosen by app id; for example the "exit" entry that AppFragment
                // appends becomes R.string.Exit.
                val titleRes = when (item.id) {
                    "tv" -> R.string.live_tv
                    "vclub" -> R.string.Vod
                    "sclub" -> R.string.Series
                    "pvr" -> R.string.pvr
                    "radio" -> R.string.radio
                    "portal" -> R.string.portal
                    "portals" -> R.string.portals
                    "settings" -> R.string.settings
                    "exit" -> R.string.Exit
                    else -> 0
                }
                // Every app row needs an icon name; a null icon throws NullPointerException here.
                val iconName = item.icon!!

                holder.titleView.text = holder.itemView.context.getString(titleRes)

                // Resolve the icon drawable by its resource name
                val iconId = holder.drawableClass.getField(iconName).getInt(iconName)
                // iconId is the static int field named iconName, so "ic_exit" yields
                // R.drawable.ic_exit; the getInt argument is ignored for a static field, and a
                // name with no such field throws NoSuchFieldException.
                holder.iconView.setBackgroundResource(iconId)
                holder.itemView.onFocusChangeListener = FocusChangeDispatcher(1, holder)
                holder.itemView.setOnClickListener(MenuClickListener(0, this, item))
            }
            is DividerViewHolder -> {
                val item = items[position] as DividerItem
                // Dividers cannot take focus, so focus navigation passes over them; they are
                // dimmed to 40% opacity and fixed at 2 pixels high.
                holder.itemView.isFocusable = false
                val p = holder.itemView.layoutParams
                holder.itemView.alpha = 0.4f
                p.height = 2
            }
        }
    }

    /**
     * Holder for application rows; it carries the drawable R class used for the reflective icon
     * lookup.
     */
    inner class MenuViewHolder(view: View) : RecyclerView.ViewHolder(view) {

        /**
         * Drawables resolve through com.calritor.tv.R, while layouts and ids use com.calritor.onlinetv1.R.
         */
        val drawableClass: Class<*> = com.calritor.tv.R.drawable::class.java

        val titleView: TextView = view.findViewById(R.id.menu_title)
        val iconView: ImageView = view.findViewById(R.id.menu_img)
    }

    inner class PortalViewHolder(view: View) : RecyclerView.ViewHolder(view) {

        val titleView: TextView = view.findViewById(R.id.menu_title)
        val iconView: ImageView = view.findViewById(R.id.menu_img)
        val expandView: ImageView = view.findViewById(R.id.menu_expend)
        val type1View: ImageView = view.findViewById(R.id.menu_type_1)
        val type2View: ImageView = view.findViewById(R.id.menu_type_2)
    }

    inner class DividerViewHolder(view: View) : RecyclerView.ViewHolder(view)

    /**
     * Stateless marker; any instance in the item list becomes a view type 2 divider row.
     */
    class DividerItem
}
