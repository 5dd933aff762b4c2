package jsbridge

import android.webkit.JavascriptInterface

/** The portal page's "timeShift" object: this box records nothing, so time shift stays off. */
class TimeShiftBridge {
    @JavascriptInterface
    fun IsTimeShiftEnabled(): Boolean = false
}
