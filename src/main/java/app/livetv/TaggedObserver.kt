package app.livetv

import androidx.lifecycle.Observer
import app.datasource.LoadState
import app.datasource.LoginStatus
import com.calritor.tv.requestBuild.RequestBuild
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
            // The live source starts once per login: on the first status once the login passed
            // (statuses 2 and 4 may come in one post), not again while it loads or is READY.
            0 -> if (value != null && RequestBuild.getParamBoolean("isLoginFinish")) (target as LiveActivity).viewModel.run {
                val state = repository.liveDataSource.state.value
                if (state != LoadState.START && state != LoadState.READY) startLiveSource()
            }
            1 -> (target as LiveTvFragment).refreshGenres()
            2 -> {
                val fragment = target as LiveInfoFragment
                fragment.updateEpg(fragment.viewModel.getCurrentChannelId())
            }
            else -> (target as RadioActivity).onLoginStatus(value as LoginStatus?)
        }
    }
}
