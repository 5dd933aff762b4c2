package app.livetv

import timeshift.DataStatus
import java.time.Instant

/**
 * Handles only UPDATE_EPG_DAY statuses, and only while the fragment has isNotified set.
 */
class EpgDayLoader(
    private val fragment: CyneRenFragment
) : Function1<DataStatus?, Unit> {

    override fun invoke(status: DataStatus?) {
        if (!fragment.isNotified) return

        if (status != null && status.type == DataStatus.Type.UPDATE_EPG_DAY) {
            val dayList = status.data as DataStatus.EpgDayList
            val guideChannels = fragment.guideChannels
            // The shown day comes from guideChannels.startMillis in zoneId. For local date D,
            // dateFormatter yields keys for D-1, D and D+1.
            val millis = guideChannels.startMillis
            val instant = Instant.ofEpochMilli(millis)
            val zone = fragment.zoneId
            val dateTime = instant.atZone(zone)
            val localDate = dateTime.toLocalDate()
            val formatter = fragment.dateFormatter
            val day = formatter(localDate)
            val previousDate = localDate.plusDays(-1L)
            val previousDay = formatter(previousDate)
            val nextDate = localDate.plusDays(1L)
            val nextDay = formatter(nextDate)
            val days = arrayOf(previousDay, day, nextDay)
            // Only the shown day and its neighbours are loaded
            if (dayList.day !in days) return

            // The list for the formatted day is fetched.
            val channelId = dayList.channelKey
            val programs = fragment.viewModel.fetchEpgList(channelId, day, true, false)

            val list = fragment.buildPrograms(programs)
            // An empty result stores nothing, leaving any stored programs for that day untouched.
            if (list.isNotEmpty()) {
                fragment.renderSchedule(channelId, list, localDate, zone)
            }
        }
    }
}
