/*
 * Run as a callback, it undims the channel list and stores the new genre id and the repository's
 * current play status in the view model. When a genre channel is given, it also marks the genre
 * selected in the genre adapter and that channel's id selected in the channel adapter, redrawing
 * only the affected rows.
 */
package app.radio

import app.channels.ChannelListAdapter
import app.channels.GenreAdapter
import app.programs.Channel

/** Applies a genre change to the view model and refreshes the genre and channel selections. */
class RadioGenreUpdate(
    private val position: Int,
    private val owner:RadioFragment,
    private val channelsAdapter: ChannelListAdapter,
    private val genre: Channel?,
    private val genreId: String
) : () -> Unit {
    override fun invoke() {
        channelsAdapter.dimmed = false
        owner.viewModel.setCurrentGenres(genreId)
        System.currentTimeMillis()
        owner.viewModel.setPlayStatus(owner.viewModel.dataRepository.getCurrentStatus())

        if (genre != null) {
            val genreAdapter = owner.genreView.getAdapter() as GenreAdapter
            genreAdapter.selectedCode = genreId
            genreAdapter.notifyItemChanged(owner.genreView.selectedPosition)
            val selectedChannelId = genre.channelId
            channelsAdapter.selectedId = selectedChannelId
            channelsAdapter.notifyItemChanged(position)
        }
    }
}
