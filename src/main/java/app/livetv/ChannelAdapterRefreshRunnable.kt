package app.livetv

import app.tv.guide.LiveChannelsAdapter

// type 0 refreshes the channel list, 1 the genre list, any other value the selected genre only.
internal class ChannelAdapterRefreshRunnable(private val fragment: LiveTvFragment, private val type: Int) : Runnable {
   override fun run() {
      // selectedPosition is read when this runs, so the genre selected at that moment is
      // refreshed, not the one selected when posted.
      when(this.type) {
         0 -> (this.fragment.channelsView.adapter as LiveChannelsAdapter).notifyDataSetChanged()
         1 -> this.fragment.genresAdapter.notifyDataSetChanged()
         else -> this.fragment.genresAdapter.notifyItemChanged(this.fragment.genreView.selectedPosition)
      }
   }
}
