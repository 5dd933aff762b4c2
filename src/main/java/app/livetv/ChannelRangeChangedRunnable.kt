/*
 * Runnable that tells the live TV fragment's channel adapter that count items from position start
 * changed, so RecyclerView rebinds those rows.
 */
package app.livetv

import app.tv.guide.LiveChannelsAdapter

internal class ChannelRangeChangedRunnable(private val fragment: LiveTvFragment, private val start: Int, private val count: Int) : Runnable {
   override fun run() {
      val chAdapter = this.fragment.channelsView.adapter as LiveChannelsAdapter
      // Throws ClassCastException if channelsView holds another adapter type.
      chAdapter.notifyItemRangeChanged(this.start, this.count)
   }
}
