package app.tasks

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.leanback.widget.BaseGridView
import androidx.recyclerview.widget.RecyclerView
import app.listeners.ScheduleClickListener
import com.bumptech.glide.Glide
import com.calritor.guide.GuideConstants
import com.calritor.guide.item.CyneRenItemView
import com.calritor.guide.row.CyneRenRowGridView
import com.calritor.onlinetv1.R
import program.CyneRenSchedule

/**
 * The guide's rows: one a channel (number, logo, name) with its programme cells for the shown day.
 * Binding a row asks the guide for what the row still lacks (GuideConstants.requestRow).
 */
class GuideChannelsAdapter<T>(private val host: GuideConstants<T>) :
    RecyclerView.Adapter<GuideChannelsAdapter.GuideChannelViewHolder>() {

    override fun getItemCount(): Int = host.guideChannels.channels.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): GuideChannelViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.cyneren_item_row, parent, false)
        return GuideChannelViewHolder(view, ProgramsAdapter(host))
    }

    override fun onBindViewHolder(holder: GuideChannelViewHolder, position: Int) {
        val channel = host.guideChannels.getChannelAt(position) ?: return
        holder.number.text = channel.number?.toString() ?: ""
        holder.name.text = channel.name
        val logo = channel.category
        if (logo.isNullOrEmpty()) {
            Glide.with(holder.logo.context).clear(holder.logo)
            holder.logo.setImageResource(R.drawable.icon_app_tv)
        } else {
            Glide.with(holder.logo.context).load(logo).error(R.drawable.icon_app_tv).into(holder.logo)
        }
        @Suppress("UNCHECKED_CAST")
        (holder.adapter as ProgramsAdapter<T>).channelId = channel.id
        holder.adapter.update()
        holder.alignTo(host.anchorMillis)
        host.requestRow(position)
    }

    class GuideChannelViewHolder(itemView: View, val adapter: ProgramsAdapter<*>) : RecyclerView.ViewHolder(itemView) {
        val number: TextView = itemView.findViewById(R.id.cyneren_channel_number)
        val logo: ImageView = itemView.findViewById(R.id.cyneren_channel_logo)
        val name: TextView = itemView.findViewById(R.id.cyneren_channel_name)
        val row: CyneRenRowGridView = itemView.findViewById<CyneRenRowGridView>(R.id.row).also {
            it.adapter = adapter
            it.windowAlignment = BaseGridView.WINDOW_ALIGN_NO_EDGE
            it.windowAlignmentOffset = 0
            it.windowAlignmentOffsetPercent = 0f
            it.itemAlignmentOffsetPercent = 0f
        }

        /** Puts the time (epoch milliseconds) at the row's left edge. */
        fun alignTo(millis: Long) {
            val index = adapter.indexAt(millis)
            if (index < 0) return
            row.itemAlignmentOffset = adapter.offsetAt(index, millis)
            row.selectedPosition = index
        }
    }

    /** One channel's programme cells, as GuideChannels laid them out. */
    class ProgramsAdapter<T>(private val host: GuideConstants<T>) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        var channelId: String? = null
        private var schedules: List<CyneRenSchedule<T>> = emptyList()

        fun update() {
            schedules = channelId?.let { host.guideChannels.channelEntries[it] } ?: emptyList()
            notifyDataSetChanged()
        }

        fun indexAt(millis: Long): Int =
            schedules.indexOfFirst { millis >= it.startsAtMillis && millis < it.endsAtMillis }

        fun offsetAt(index: Int, millis: Long): Int =
            com.calritor.guide.GuideUtil.millisToPixel(schedules[index].startsAtMillis, millis)

        override fun getItemCount(): Int = schedules.size

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
            object : RecyclerView.ViewHolder(
                LayoutInflater.from(parent.context).inflate(R.layout.cyneren_item_program, parent, false)
            ) {}

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            @Suppress("UNCHECKED_CAST")
            val cell = holder.itemView as CyneRenItemView<T>
            val schedule = schedules[position]
            cell.setSchedule(schedule)
            cell.setOnClickListener(ScheduleClickListener(host, schedule))
        }
    }
}
