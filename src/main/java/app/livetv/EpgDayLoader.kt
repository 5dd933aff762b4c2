package app.livetv

import com.calritor.tv.room.data.model.DataStatus
import com.calritor.tv.room.network.EpgRepository
import java.time.Instant

/**
 * Handles only STATUS_EPG_CHANNEL statuses, and only while the fragment has isNotified set.
 */
class EpgDayLoader(
    private val fragment: CyneRenFragment
) : Function1<DataStatus?, Unit> {

    override fun invoke(status: DataStatus?) {
        if (!fragment.isNotified) return

        if (status != null && status.type == DataStatus.StatusType.STATUS_EPG_CHANNEL) {
            val dayList = status.data as DataStatus.EpgDayList
            val guideChannels = fragment.guideChannels
            // The shown day comes from guideChannels.timeMillis in displayZone. For local date D,
            // dateFormatter yields keys for D-1, D and D+1.
            val millis = guideChannels.timeMillis
            val instant = Instant.ofEpochMilli(millis)
            val zone = fragment.displayZone
            val dateTime = instant.atZone(zone)
            val localDate = dateTime.toLocalDate()
            val formatter = fragment.dateFormatter
            val day = formatter(localDate) as String
            val previousDate = localDate.plusDays(-1L)
            val previousDay = formatter(previousDate) as String
            val nextDate = localDate.plusDays(1L)
            val nextDay = formatter(nextDate) as String
            val days = arrayOf(previousDay, day, nextDay)
            // Only the shown day and its neighbours are loaded
            if (!a4.d_2.o0(days, dayList.dayValue)) return

            // Linked EPG loads every program for the channel, using channelName2 and imageUrl as
            // EPG id and name, or empty strings when the channel is unknown. Otherwise the list
            // for the formatted day is fetched.
            val programs = if (fragment.useLinkedEpg) {
                val channelId = dayList.channelId
                val viewModel = fragment.getGuideViewModel()
                val repository = viewModel.repository
                val channel = repository.getChannel(channelId)
                val params = EpgRepository.EpgQueryParams()
                params.type = EpgRepository.EpgRequestType.REQ_EPG_ALL
                params.setChId(viewModel.getChannelKey(channelId))
                val epgChannelId = channel?.channelName2 ?: ""
                params.epgChannelId = epgChannelId
                val epgChannelName = channel?.imageUrl ?: ""
                params.epgChannelName = epgChannelName
                repository.loadEpg(params, false)
            } else {
                val channelId = dayList.channelId
                fragment.getGuideViewModel().fetchEpgList(channelId, day, true, false)
            }

            val zero = CyneRenFragment.ZERO
            val dayText = localDate.toString()
            val count = programs?.size

            val channelId = dayList.channelId
            val list = fragment.buildPrograms(programs)
            // An empty result stores nothing, leaving any stored programs for that day untouched.
            if (list.isNotEmpty()) {
                fragment.storeDayPrograms(channelId, list, localDate, zone)
            }
        }
    }
}
