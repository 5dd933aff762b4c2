package app.livetv

import android.util.Log
import android.view.View
import androidx.appcompat.widget.l_2
import androidx.lifecycle.Observer
import app.tv.guide.LiveChannelsAdapter
import app.tv.guide.LiveEpgAdapter
import com.calritor.onlinetv1.R

/**
 * The emitted number only triggers a recheck of the playing icon; its value does not affect the
 * outcome.
 */
class EpgStatusObserver<T> internal constructor(private val home: LiveTvFragment) : Observer<T> {
    override fun onChanged(value: T) {
        (value as Number).toInt()

        // 2: EPG list, 1: channel list
        if (home.viewModel.playMode == 2) {
            val ad = home.epg_view.adapter as LiveEpgAdapter
            val fn = ad.focusCheck
            if (fn != null) {
                try {
                    val playing = ad.playingHolder
                    if (playing != null && playing.playingIcon != null) {
                        // The icon is hidden when the check returns true and shown otherwise. It
                        // changes only when its current visibility disagrees, so repeated
                        // emissions do nothing.
                        val centered = fn.invoke()
                        val nowVisible = playing.playingIcon!!.getVisibility() != View.VISIBLE
                        if (centered != nowVisible) {
                            if (centered) {
                                playing.playingIcon!!.setVisibility(View.INVISIBLE)
                            } else {
                                playing.playingIcon!!.setVisibility(View.VISIBLE)
                                l_2.k0(playing.playingIcon!!.getContext())
                                    .x(R.drawable.working_portal_blue).s(
                                        40,
                                        40
                                    ).I(playing.playingIcon!!)
                            }
                        }
                    }
                } catch (ignore: Exception) {
                    // Failures are logged and swallowed so one emission cannot crash the observer.
                    Log.e("LiveChannelsAdapter", Log.getStackTraceString(ignore))
                }
            }
        } else if (home.viewModel.playMode == 1) {
            val ad = home.channels_view.adapter as LiveChannelsAdapter
            try {
                val playing = ad.focusedHolder
                if (playing != null && playing.playingIcon != null) {
                    // A null result from playingCheck counts as false, so the icon is shown.
                    val centered = ad.playingCheck(5, null) == true
                    val nowVisible = playing.playingIcon!!.getVisibility() != View.VISIBLE
                    if (centered != nowVisible) {
                        if (centered) {
                            playing.playingIcon!!.setVisibility(View.INVISIBLE)
                        } else {
                            playing.playingIcon!!.setVisibility(View.VISIBLE)
                            l_2.k0(playing.playingIcon!!.getContext())
                                .x(R.drawable.working_portal_blue).s(
                                    40,
                                    40
                                ).I(playing.playingIcon!!)
                        }
                    }
                }
            } catch (ignore: Exception) {
                Log.e("LiveChannelsAdapter", Log.getStackTraceString(ignore))
            }
        }
    }
}
