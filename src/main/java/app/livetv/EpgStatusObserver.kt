/*
 * Observer that keeps the playing-row icon in step with focus each time it is notified; the
 * emitted value plays no part in the result. The view model's playMode picks the row: mode 2 uses
 * the EPG adapter's playingHolder, and mode 1 uses the channel adapter's focusedHolder. The icon
 * is hidden while the row counts as centered, and otherwise shown with a drawable loaded through
 * Glide at 40 by 40 pixels. Other modes do nothing.
 */
package app.livetv

import android.util.Log
import android.view.View
import androidx.lifecycle.Observer
import app.tv.guide.LiveChannelsAdapter
import com.bumptech.glide.Glide
import app.tv.guide.LiveEpgAdapter
import com.calritor.onlinetv1.R

class EpgStatusObserver<T> internal constructor(private val home: LiveTvFragment) : Observer<T> {
    override fun onChanged(value: T) {
        (value as Number).toInt()

        // 2: EPG list, 1: channel list
        if (home.viewModel.playMode == 2) {
            val ad = home.epgView.adapter as LiveEpgAdapter
            // focusCheck supplies the centered test for the EPG list; when it is null the icon is
            // left untouched.
            val fn = ad.focusCheck
            if (fn != null) {
                try {
                    val playing = ad.playingHolder
                    if (playing != null && playing.playingIcon != null) {
                        val centered = fn.invoke()
                        // Despite its name, nowVisible is true when the icon is not VISIBLE, that
                        // is INVISIBLE or GONE.
                        val nowVisible = playing.playingIcon!!.getVisibility() != View.VISIBLE
                        // Changes happen only on a mismatch, so Glide is not asked to reload on
                        // every emission: centered true with a VISIBLE icon gives true against
                        // false and hides it; centered false with an INVISIBLE icon gives false
                        // against true and shows it.
                        if (centered != nowVisible) {
                            if (centered) {
                                playing.playingIcon!!.setVisibility(View.INVISIBLE)
                            } else {
                                playing.playingIcon!!.setVisibility(View.VISIBLE)
                                Glide.with(playing.playingIcon!!.getContext())
                                    .load(R.drawable.working_portal_blue).override(
                                        40,
                                        40
                                    ).into(playing.playingIcon!!)
                            }
                        }
                    }
                } catch (ignore: Exception) {
                    // Exceptions thrown inside the block are logged rather than propagated.
                    Log.e("LiveChannelsAdapter", Log.getStackTraceString(ignore))
                }
            }
        } else if (home.viewModel.playMode == 1) {
            val ad = home.channelsView.adapter as LiveChannelsAdapter
            try {
                val playing = ad.focusedHolder
                if (playing != null && playing.playingIcon != null) {
                    // Only a Boolean true from getFlag counts as centered; false or null both lead
                    // to the icon being shown.
                    val centered = ad.source.getFlag(5, null) == true
                    val nowVisible = playing.playingIcon!!.getVisibility() != View.VISIBLE
                    if (centered != nowVisible) {
                        if (centered) {
                            playing.playingIcon!!.setVisibility(View.INVISIBLE)
                        } else {
                            playing.playingIcon!!.setVisibility(View.VISIBLE)
                            Glide.with(playing.playingIcon!!.getContext())
                                .load(R.drawable.working_portal_blue).override(
                                    40,
                                    40
                                ).into(playing.playingIcon!!)
                        }
                    }
                }
            } catch (ignore: Exception) {
                Log.e("LiveChannelsAdapter", Log.getStackTraceString(ignore))
            }
        }
    }
}
