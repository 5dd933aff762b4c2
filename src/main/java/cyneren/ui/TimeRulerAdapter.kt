package cyneren.ui

import android.content.res.Resources
import android.text.format.DateFormat
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import android.view.LayoutInflater
import androidx.recyclerview.widget.RecyclerView
import com.calritor.guide.GuideUtil
import com.calritor.onlinetv1.R
import java.time.ZoneId
import java.util.Calendar
import java.util.TimeZone
import java.util.concurrent.TimeUnit

/**
 * The adapter that displays the time row of the guide. We only have a single time line for all
 * channels.
 */
class TimeRulerAdapter(
    resources: Resources,
    displayTimezone: ZoneId,
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /** Number of pixel to shift the whole list to be in sync with the rest of the guide.  */
    var leftOffset: Int = 0

    /** The start time of the whole guide in epoch milliseconds.  */
    var startTimeMillis: Long = 0

    /** The timezone in which the ruler labels are shown.  */
    private val displayTimeZone: TimeZone = TimeZone.getTimeZone(displayTimezone)

    /**
     * negativeMarginPx lives in the companion, so every adapter shares it and the dimension is
     * read only while it is still 0. Math.abs keeps it non-negative.
     */
    init {
        if (negativeMarginPx == 0) {
            // On first creation of TimeRulerAdapter, determine the negative margin size of the first tick
            // The first tick will start at the time point of 0, but text will be rendered leading to the
            // right. Negative margin will be set so that the left tick can be centered to the left side.
            // "16:00-" <- positive margin
            //      "16:00-" <- Original text spacing.
            //   "16:00-" <- negative margin
            negativeMarginPx = Math.abs(resources.getDimensionPixelOffset(R.dimen.cyneren_time_row_negative_margin))
        }
    }

    /**
     * Int.MAX_VALUE half-hour slots is roughly 122,000 years.
     */
    override fun getItemCount(): Int {
        // Enough for years and years of scrolling.
        return Int.MAX_VALUE
    }

    override fun getItemViewType(position: Int): Int {
        return R.layout.cyneren_item_time2
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view: View = LayoutInflater.from(parent.context).inflate(viewType, parent, false)
        return TimeViewHolder(view)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val timeViewHolder = holder as TimeViewHolder
        // The Int position is widened to Long here, so the product cannot overflow. For example,
        // position 3 starts 3 × 1,800,000 = 5,400,000 ms after startTimeMillis.
        val startsAtMillis: Long = startTimeMillis + position * HALF_HOUR_MILLIS
        val endsAtMillis: Long = startsAtMillis + HALF_HOUR_MILLIS

        val view: View = timeViewHolder.itemView
        val calendar = (Calendar.getInstance() as Calendar).also {
            it.timeInMillis = (startsAtMillis)
        }
        val timeString = (DateFormat.getTimeFormat(view.context).also { it.timeZone = displayTimeZone }.format(calendar.time))
        val timeText = view.findViewById<TextView>(R.id.time_text).also { it.text = (timeString) }

        val lp = view.layoutParams as RecyclerView.LayoutParams
        lp.width = GuideUtil.millisToPixel(startsAtMillis, endsAtMillis)

        // Only the first slot is shifted left. Other positions must reset to 0 because holders are
        // recycled. For example, a margin of 20, width 200 and leftOffset 0 give 20 − 100 = −80.
        lp.marginStart = if (position == 0) ((negativeMarginPx - lp.width / 2 - leftOffset)) else 0
        view.layoutParams = lp
    }

    class TimeViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

    companion object {
        val HALF_HOUR_MILLIS: Long = TimeUnit.MINUTES.toMillis(30)
        var negativeMarginPx = 0
    }
}
