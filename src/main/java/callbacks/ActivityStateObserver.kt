package callbacks

import androidx.lifecycle.Observer
import com.calritor.tv.presenters.vod.VodPlayActivity

/** Kind 6: a login finished (a profile came) while VodPlayActivity is open, so its VOD source starts again. */
class ActivityStateObserver(private val kind: Int, private val target: Any) : Observer<Any?> {
    override fun onChanged(value: Any?) {
        if (kind == 6 && value != null) (target as VodPlayActivity).viewModel.setPortalActive(true)
    }
}
