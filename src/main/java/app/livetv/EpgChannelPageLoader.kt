/*
 * Reacts to channel status updates for the guide screen of CyneRenFragment, and does nothing while
 * the fragment's isNotified is false. A reset for the genre currently shown triggers a full guide
 * load. A change builds ChannelItem entries for the page range from the view model. It then copies
 * title, number, name and category into guide channels that still lack a title, and rebinds the
 * attached view holders for those channels. Pages for other genres and all other status types are
 * ignored.
 */
package app.livetv

import android.text.SpannedString
import android.util.Log
import app.tasks.GuideChannelsAdapter
import com.calritor.guide.GuideConstants
import timeshift.DataStatus
import program.ChannelInfo

/**
 * Passed as a callback that receives DataStatus values, possibly null, and acts only on
 * CHANNELS_RESET and CHANNELS_CHANGED.
 */
class EpgChannelPageLoader(
    private val fragment: CyneRenFragment
) : Function1<DataStatus?, Unit> {

    override fun invoke(status: DataStatus?) {
        if (!fragment.isNotified) return
        if (status == null) return
        when (status.type) {
            DataStatus.Type.CHANNELS_RESET -> {
                val page = status.data as DataStatus.ChannelPage
                val genreId = fragment.viewModel.getCurrentGenreId()
                // A reset for any genre other than the one the view model currently shows is
                // dropped.
                if (page.genreId == genreId) {
                    fragment.loadGuide()
                }
            }

            DataStatus.Type.CHANNELS_CHANGED -> {
                val page = status.data as DataStatus.ChannelPage
                val genreId = fragment.viewModel.getCurrentGenreId()
                if (page.genreId != genreId) return

                val count = page.count
                val start = page.start
                // The range is half-open: start 20 with count 10 reads indices 20 through 29.
                val end = count + start
                val channels = ArrayList<CyneRenFragment.ChannelItem>()
                val indices = ArrayList<Int>()
                for (index in start until end) {
                    val channel = fragment.viewModel.getChannelAt(index, page.genreId)
                    // Missing channels are skipped, but indices and channels are appended
                    // together, so position n in one always matches position n in the other.
                    if (channel != null) {
                        indices.add(index)
                        val id = index.toString()
                        val channelId = channel.channelId
                        // With useChannelNumber off, the number is the 1-based index: index 20
                        // shows as 21.
                        val number = if (fragment.useChannelNumber) channel.sortOrder else index + 1
                        val spanned = SpannedString(channel.name ?: "")
                        val iconRes = channel.rating
                        val iconUrl = if (iconRes != null) fragment.resolveUrl(iconRes) else null
                        channels.add(
                            CyneRenFragment.ChannelItem(
                                id,
                                channelId,
                                number,
                                spanned,
                                iconUrl
                            )
                        )
                    }
                }
                // A page where every lookup returned null changes nothing.
                if (channels.size <= 0) return
                val guideChannels = fragment.guideChannels
                // With no guide channels yet there is nothing to patch, so the whole guide is
                // loaded instead.
                if (guideChannels.channels.size == 0) {
                    fragment.loadGuide()
                    return
                }
                val updatedIds = ArrayList<String>()
                val existing = guideChannels.channels
                if (!existing.isEmpty()) {
                    // Fill in guide channels that have no title yet from the loaded page
                    channels.forEachIndexed { position, item ->
                        val incoming = item as ChannelInfo
                        // An item maps to the guide slot at its channel index: the item loaded
                        // for index 20 targets existing[20].
                        val target = existing[indices[position]]
                        val title = target.getTitle()
                        // Slots that already have a non-empty title are left untouched and are not
                        // rebound.
                        if (title == null || title.isEmpty()) {
                            target.setTitle(incoming.getTitle())
                            target.setNumber(incoming.getNumber())
                            target.setName(incoming.name)
                            target.setCategory(incoming.getCategory())
                            updatedIds.add(target.id)
                        }
                    }
                }
                // The IDs collected are those of the guide slots, and each is resolved back to an
                // adapter position through indexOfChannel.
                for (channelId in updatedIds) {
                    val adapter =
                        fragment.getGridView().adapter as? GuideChannelsAdapter<CyneRenFragment.SimpleProgram> ?: continue
                    val index =
                        guideChannels.indexOfChannel(channelId) ?: continue
                    val viewHolder =
                        fragment.getGridView()
                            .findViewHolderForAdapterPosition(index) as? GuideChannelsAdapter.GuideChannelViewHolder
                    // Rows scrolled off screen have no attached holder and are only logged; they
                    // get the new data when next bound.
                    if (viewHolder == null) {
                        Log.i(
                            GuideConstants.TAG,
                            "channelId=$channelId index = $index Channel layout was not updated, because view holder for it was not found - item is probably outside of visible area"
                        )
                        continue
                    }
                    adapter.onBindViewHolder(viewHolder, index)
                }
            }

            else -> {}
        }
    }
}
