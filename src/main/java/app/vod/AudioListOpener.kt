/*
 * When invoked, asks the host VodPlayActivity to show its "Audio_List" fragment; any other host
 * activity is ignored.
 */
package app.vod

import com.calritor.tv.presenters.vod.VodPlayActivity

class AudioListOpener(private val fragment: VideoDetailFragment) : () -> Unit {
    override fun invoke() {
        if (fragment.requireActivity() is VodPlayActivity) {
            (fragment.requireActivity() as VodPlayActivity).showListFragment("Audio_List")
        }
    }
}
