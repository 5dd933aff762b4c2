package app.livetv

import androidx.lifecycle.Observer
import app.datasource.LoginStatus
import com.calritor.tv.presenters.live.LiveActivity
import com.calritor.tv.presenters.radio.RadioActivity

/**
 * One observer class for several screens; [tag] tells what [target] is: 0 = LiveActivity (a new
 * login profile starts its data source again), 4 = RadioActivity (the login status: see
 * RadioActivity.onLoginStatus), 1 = LiveTvFragment (the
 * genre list changed), 2 = LiveInfoFragment (the playing channel changed).
 */
class TaggedObserver(private val tag: Int, private val target: Any) : Observer<Any?> {
    override fun onChanged(value: Any?) {
        when (tag) {
            // Only the passed login (type 2, as RadioActivity.onLoginStatus) starts the live source: once per login.
            0 -> if ((value as LoginStatus?)?.type == 2) (target as LiveActivity).viewModel.startLiveSource()
            1 -> (target as LiveTvFragment).refreshGenres()
            2 -> {
                val fragment = target as LiveInfoFragment
                fragment.updateEpg(fragment.viewModel.getCurrentChannelId())
            }
            else -> (target as RadioActivity).onLoginStatus(value as LoginStatus?)
        }
    }
}
