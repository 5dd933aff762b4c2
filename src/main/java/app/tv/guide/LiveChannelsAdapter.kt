/*
 * Binds channel rows from a DataSource into a RecyclerView for a TV guide. For each row the
 * adapter asks the source for the item under selectedCategory, builds a four-digit number and a
 * full logo URL, and passes them to the holder's bind methods for text, icons and focus. It keeps
 * one focusedHolder so that at most one row holds the selected-channel highlight. For layouts with
 * an EPG progress bar it clears the program fields and starts a per-row task on a main-looper
 * Handler. Recycling and detaching cancel those tasks and clear focus listeners, so old rows stop
 * receiving updates.
 */
package app.tv.guide

import android.annotation.SuppressLint
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.adapter.ClickDispatcher
import app.adapter.ItemFocusListener
import app.dialog.ViewCallback
import app.player.PlayerRunnable
import app.programs.ChannelInfo
import app.programs.EpgEntry
import app.glide.ProtocolUtils
import com.bumptech.glide.Glide
import com.calritor.onlinetv1.R

/**
 * The source is asked again on every count and bind, so rows always show the source's current
 * state for selectedCategory.
 */
class LiveChannelsAdapter(
    @JvmField val source: DataSource<ChannelInfo>

) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Callers treat a null getFlag result as false. Type 1 turns on order-mode numbering, and a
     * true result for type 5 hides the playing icon.
     */
    interface DataSource<T> {
        fun getSelectedIndex(): Int
        fun getItem(position: Int, category: String): ChannelInfo?
        fun getCount(category: String): Int
        fun getFlag(type: Int, param: ChannelInfo?): Boolean?
        fun getPrograms(channelId: String): List<EpgEntry>?
        fun setPrograms(channel: ChannelInfo?, programs: List<EpgEntry>?)

    }

    /**
     * Filled in lazily the first time a relative logo path is seen, then reused for all later rows
     * until something sets it back to null.
     */
    var baseUrl: String? = null

    /**
     * Returned for every position, so all rows share one layout: 1 is the expanded row with EPG
     * name, time and progress, 2 is the small row with progress only, and any other value is the
     * plain row.
     */
    var viewType = 0
    @JvmField
    var logoEncrypted = false
    @JvmField
    val delayMillis = 500

    @JvmField
    var selectionOwner: ViewCallback<ChannelInfo>? = null

    /**
     * Passed to getCount and getItem. A change takes effect only after the adapter is notified and
     * rebinds.
     */
    var selectedCategory = ""
    var selectedChannelId = ""
    @JvmField
    var showChecked = false
    @JvmField
    var canSelect = false
    /**
     * Rewritten on every getItemCount call, so it holds the last count the RecyclerView asked for.
     */
    var channelCount = 0
    @JvmField
    var dimmed = false

    @JvmField
    var focusedHolder: ChannelViewHolder? = null
    var lastUpdate: Long = 0

    /**
     * Only stores the id. The highlight moves only when rows are rebound, so the caller has to
     * notify the adapter.
     */
    fun setSelectedId(id: String) {
        if (this.selectedChannelId == id) {
            return
        }
        this.selectedChannelId = id
    }

    override fun getItemCount(): Int {
        channelCount = source.getCount(selectedCategory)
        return channelCount
    }

    override fun getItemViewType(position: Int): Int {
        return viewType
    }
    @SuppressLint("SetTextI18n")
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val h = holder as ChannelViewHolder
        val channelInfo = source.getItem(position, selectedCategory)
        // In order mode the number comes from the channel's sortOrder, otherwise from position +
        // 1. For example, position 6 shows "0007" and sortOrder 42 shows "0042". A row whose item
        // is not loaded yet shows "----" in order mode.
        val isOrderMode = source.getFlag(1 , channelInfo) ?: false

        if (channelInfo == null) {
            val num = if (isOrderMode) "----" else "%04d".format(position + 1)
            h.bindChannel(num, "loading", null)
        } else {
            val displayId = if (isOrderMode) "%04d".format(channelInfo.sortOrder) else "%04d".format(position + 1)
            var itemName: String? = channelInfo.name
            var imageUrl: String? = null

            // name is shown as the row title. When logoEncrypted is set, it goes through the
            // parser first; otherwise null shows as "".
            itemName = if (logoEncrypted) {
                ChannelInfo.TextParser.parseText(itemName)
            } else {
                itemName ?: ""
            }
            imageUrl = channelInfo.rating
            // The logo path is read from rating. A path without "://" is joined to baseUrl with
            // exactly one slash, so "/logo/a.png" and "logo/a.png" both become base +
            // "/logo/a.png". An empty or null value gives no URL, and the app icon is shown.
            imageUrl = if (!imageUrl.isNullOrEmpty()) {
                if (!imageUrl.contains("://")) {
                    if (baseUrl == null) {
                        baseUrl = ProtocolUtils.getServerBaseUrl()
                    }
                    if (imageUrl.startsWith("/")) {
                        "$baseUrl$imageUrl"
                    } else {
                        "$baseUrl/$imageUrl"
                    }
                } else {
                    imageUrl
                }
            } else {
                null
            }
            h.bindChannel(displayId, itemName, imageUrl)
        }

        // focus / selection bind
        if (selectedChannelId == channelInfo?.channelId && h !== focusedHolder) {
            // The previously focused holder is unhighlighted before this one takes its place, so
            // at most one row keeps the highlight. Rows match by comparing selectedChannelId with
            // channelId.
            focusedHolder?.bindFocus(false, false, dimmed)
            focusedHolder = h
        }

        // isSelected marks the selected channel. isRowSelected marks the source's selected index,
        // and the two can point to different rows. A null item never matches, because
        // selectedChannelId is non-null.
        val isSelected = selectedChannelId == channelInfo?.channelId
        val isRowSelected = source.getSelectedIndex() == position
        h.bindFocus(isSelected, isRowSelected, dimmed)

        // The arguments map in order: position > 0 to fav, isEnabled or quality > 0 to lock, type
        // > 0 to group lock, isLive to checked, showChecked to check mode, !canSelect to move
        // mode, and priority > 0 to time shift.
        if(channelInfo != null) {
            h.bindIcons(
                channelInfo.position > 0, channelInfo.isEnabled || channelInfo.quality > 0,
                channelInfo.type > 0, channelInfo.isLive, showChecked, !canSelect, channelInfo.priority > 0
            )
        }

        val progress = h.epgProgress

        // Only layouts with a nonzero view kind have a progress bar. The EPG fields are emptied
        // first so a reused row does not show the previous channel's program while the task is
        // pending.
        if(progress != null) {
            h.epgNameView?.let {
                it.text = null
                it.visibility = View.INVISIBLE
            }
            h.epgTimeView?.let {
                it.text = null
                it.visibility = View.INVISIBLE
            }
            h.logoUrl = null
            progress.visibility = View.INVISIBLE
            progress.progress = 0

            // For the source's selected row, the stored program list is reset to null before the
            // task runs.
            if(source.getSelectedIndex() == position)
                source.setPrograms(channelInfo, null)

            val updater = ProgramProgressUpdater(channelInfo, this, position, h, progress)
            // Any earlier task on this holder is removed before it is replaced, so two tasks never
            // drive the same row. cancelPending nulls the Handler, so a recycled holder gets a new
            // one here.
            h.pendingTask?.let { e -> h.uiHandler?.removeCallbacks(e) }

            if(h.uiHandler == null)
                h.uiHandler = Handler(Looper.getMainLooper())

            val pending = PlayerRunnable(4, updater, h)

            h.pendingTask = pending
            // The first run happens directly, on the thread doing the bind.
            pending.run()
        }

        // The listeners capture this bind's position and item. The next bind replaces them.
        holder.itemView.setOnClickListener(ClickDispatcher(position, 1, this, channelInfo))
        holder.itemView.onFocusChangeListener = ItemFocusListener(this, channelInfo, position, h, 1)
        holder.itemView.setOnKeyListener(RowKeyListener(this , channelInfo, position, h, 0))

    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        val layoutId = when (viewType) {
            1 -> R.layout.row_live_channel_expend
            2 -> R.layout.row_live_channel_expend_small
            else -> R.layout.row_live_channel
        }
        val view = LayoutInflater.from(parent.context)
            .inflate(layoutId, parent, false)
        return ChannelViewHolder(view, viewType)
    }

    override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {
        // A cast failure for a child that is not a ChannelViewHolder is swallowed, so the
        // remaining children still have their tasks cancelled.
        for (i in 0 until recyclerView.childCount) {
            val child = recyclerView.getChildAt(i)
            child.onFocusChangeListener = null
            try {
                (recyclerView.getChildViewHolder(child) as ChannelViewHolder).cancelPending()
            } catch (_: Exception) {
            }
        }
        super.onDetachedFromRecyclerView(recyclerView)
    }

    override fun onViewRecycled(holder: RecyclerView.ViewHolder) {
        val h = holder as ChannelViewHolder
        // Forgetting a recycled focusedHolder keeps a later bind from unhighlighting a view that
        // now shows a different channel.
        focusedHolder?.let {
            if (h === it) { it.cancelPending(); focusedHolder = null }
        }
        h.itemView.onFocusChangeListener = null
        h.cancelPending()
        super.onViewRecycled(h)
    }

    @SuppressLint("SetTextI18n")
    inner class ChannelViewHolder(view: View, viewKind: Int) : RecyclerView.ViewHolder(view) {
        val idView: TextView = itemView.findViewById(R.id.channel_id)
        val titleView: TextView = itemView.findViewById(R.id.channel_title)
        val logoView: ImageView = itemView.findViewById(R.id.channel_img)
        /**
         * The EPG name and time views exist only for view kind 1. The progress bar is looked up
         * for any nonzero kind.
         */
        @JvmField val epgNameView: TextView?
        @JvmField val epgTimeView: TextView?
        val epgProgress: ProgressBar?
        val playingIcon: ImageView = itemView.findViewById(R.id.channel_playing)

        val timeShiftIcon: ImageView = itemView.findViewById(R.id.ic_timeShift)
        val favIcon: ImageView = itemView.findViewById(R.id.ic_fav)
        val selectIcon: ImageView = itemView.findViewById(R.id.ic_select)
        val lockIcon: ImageView = itemView.findViewById(R.id.ic_lock)

        var uiHandler: Handler? = null
        var pendingTask: PlayerRunnable? = null
        @JvmField var logoUrl: String? = null
        /**
         * Removes the scheduled task and drops both references. It can be called repeatedly.
         */
        fun cancelPending() {
            pendingTask?.let { uiHandler?.removeCallbacks(it) }
            pendingTask = null; uiHandler = null
        }

        init {
            if (viewKind == 1) {
                epgNameView = itemView.findViewById(R.id.epg_name)
                epgTimeView = itemView.findViewById(R.id.epg_time)
            } else {
                epgNameView = null
                epgTimeView = null
            }
            if (viewKind != 0) {
                epgProgress = itemView.findViewById(R.id.epg_progress_current)
            } else {
                epgProgress = null
            }

        }

        fun bindIcons(
            showFav: Boolean, showLock: Boolean, showGroupLock: Boolean,
            isChecked: Boolean, checkMode: Boolean, moveMode: Boolean, showTimeShift: Boolean
        ) {
            timeShiftIcon.visibility = if (showTimeShift) View.VISIBLE else View.INVISIBLE
            favIcon.visibility = if (showFav) View.VISIBLE else View.INVISIBLE
            // When both lock flags are set the row shows ic_lock2, with only the channel lock it
            // shows ic_locked, and with only the group lock it shows ic_lock_group.
            if (showLock || showGroupLock) {
                lockIcon.setImageResource(
                    if (showLock && showGroupLock) R.drawable.ic_lock2
                    else if (showLock) R.drawable.ic_locked else R.drawable.ic_lock_group
                )
                lockIcon.visibility = View.VISIBLE
            } else {
                lockIcon.visibility = View.INVISIBLE
            }

            if (checkMode) {
                selectIcon.visibility = View.VISIBLE
            }
            // -1 means no selection icon is shown
            val iconRes = when {
                !checkMode -> -1
                isChecked -> if (moveMode) R.drawable.ic_move else R.drawable.ic_checked
                !moveMode -> R.drawable.ic_checked_outline
                else -> -1
            }

            if (iconRes != -1) {
                selectIcon.visibility = View.VISIBLE
                selectIcon.setImageResource(iconRes)
            } else {
                selectIcon.visibility = View.INVISIBLE
            }
        }

        fun bindFocus(isSelected: Boolean, isActive: Boolean, isMuted: Boolean) {
            itemView.isActivated = isSelected
            val hasFocus = itemView.hasFocus()
            if (hasFocus) {
                titleView.isSelected
                titleView.hasFocus()
            }
            // Colour precedence is focus first, then the selected channel, then normal. The same
            // colour is applied to both the number and the title.
            val tC: Int = if(itemView.hasFocus()) R.color.button_text_color_focused
                     else if (isSelected) R.color.button_text_color_actived
                     else R.color.button_text_color_normal

            val textColor  = itemView.context.resources.getColor(tC, itemView.context.theme)
            idView.setTextColor(textColor)
            titleView.setTextColor(textColor)

            // The animated playing icon appears only on the selected channel, when the list is not
            // dimmed and flag 5 is not true.
            if (isSelected && !isMuted && source.getFlag(5, null) != true) {
                playingIcon.visibility = View.VISIBLE
                Glide.with(playingIcon.context)
                    .load(R.drawable.working_portal_blue)
                    .override(40, 40)
                    .into(playingIcon)
            } else {
                playingIcon.visibility = View.INVISIBLE
            }

            // isSelected follows the source's selected index, while isActivated above follows the
            // selected channel.
            itemView.isSelected = isActive
            if (itemView.hasFocus()) {
                // With no selectionOwner the title is selected at once. If the owner's onInvoke
                // returns true, the title stays unselected and the block that selects it is left
                // to the owner.
                titleView.isSelected = !(selectionOwner?.onInvoke { titleView.isSelected = true } ?: false)
            } else {
                titleView.isSelected = false
            }
        }

        fun bindChannel(id: String, title: String?, url: String?) {
            idView.text = id
            titleView.text = title

            // The tag keeps the last URL. When the URL is the same, the current image is left in
            // place and not cleared first. A null URL cancels any Glide request and shows the app
            // icon.
            if (logoView.tag != null && logoView.tag == url) {
                // same logo already set, keep the current image
            } else {
                if (url == null) {
                    Glide.with(itemView.context).clear(logoView)
                    logoView.setImageResource(R.drawable.icon_app_tv)
                } else {
                    logoView.setImageDrawable(null)
                }

            }
            // Any non-empty URL is loaded with a 5000 ms timeout, and the app icon appears on
            // error.
            if (url != null && !url.isEmpty()) {
                Glide.with(itemView.context)
                    .load(url)
                    .timeout(5000)
                    .error(R.drawable.icon_app_tv)
                    .into(logoView)
            }
            logoView.tag = url
        }
    }


}
