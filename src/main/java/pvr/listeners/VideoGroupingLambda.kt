/*
 * Takes a list of recordings and marks each one as recording when the fragment's player info finds
 * a player for its path. It then groups them by the view model's sort mode and refills both
 * adapters. Each group adds its first video to the category adapter and all of its videos, in
 * order, to the video adapter, so each category row lines up with a run of videos. The existing
 * views are removed before each adapter's list is replaced and notified.
 */
package pvr.listeners

import android.net.Uri
import com.calritor.tv.presenters.local.PvrListFragment
import app.ui.list.GenreAdapter as PvrCategoryAdapter
import app.ui.list.PvrVideoAdapter
import com.calritor.tv.room.data.model.live.PvrVideo
import java.util.Calendar

/**
 * Groups the recordings by the view model's sort mode and loads the category and video lists.
 */
class VideoGroupingLambda(private val fragment: PvrListFragment): (Any?) -> Unit {
    override fun invoke(value: Any?) {
        @Suppress("UNCHECKED_CAST")
        val data = value as List<PvrVideo>?
        if (data == null) return

        val page = fragment

        for (video in data) {
            var ref = video.videoPath
            // The flag is reset first, so a video without a path, or whose player is gone, is not
            // left marked.
            video.isRecording = false

            if(ref != null) {
                video.isRecording = page.playerInfo.findPlayer(Uri.parse(ref)) != null
            }
        }

        val vm = fragment.viewModel
        val sortMode = vm.sortMode
        val grouping: Map<String, List<PvrVideo>> = when(sortMode) {
            // By recording date.
            0, 1 -> {
                // One Calendar is reused for every key, because groupBy calls the selector for one
                // video at a time.
                val cal = Calendar.getInstance()

                data.groupBy {
                    // In modes 0 and 1 every video must have timeMs set, because !! throws on
                    // null.
                    cal.timeInMillis = it.timeMs!!

                    android.text.format.DateFormat.getLongDateFormat(vm.appContext)
                        .format(cal.time)
                }
            }

            // By the first token of the display name, at most three characters long.
            2, 3 -> data.groupBy { vd ->
                val code = vd.displayName.trim().substringBefore('|')
                // For example, "BBC1 News|x" becomes "BBC1 News", splits into "BBC1", and is then
                // cut to "BBC".
                var chNo = code.split("|", " ", limit = 2)
                var result = chNo[0]

                if (result.length > 3) {
                    result = result.substring(0, 3)
                }

                result
            }

            // By name.
            4 -> data.groupBy { it.name }
            else -> mapOf("All" to data)
        }

        // Update video records and collect prepared categories/video tiles.
        val recordings = mutableListOf<PvrVideo>()
        val videos = mutableListOf<PvrVideo>()

        for(g in grouping) {
            // The "All" grouping leaves the group names untouched.
            if (sortMode in 0..4) {
                var groupName = g.key

                // In name mode the label each video gets is the first video's displayName, not the
                // name used as the key.
                if(sortMode == 4) {
                    groupName =
                            if (g.value.isEmpty()) { "" } else { g.value[0].displayName }
                }

                for(i in g.value) {
                    i.groupName = groupName
                }
            }

            // One representative per group, in the map's order, becomes that group's category row.
            recordings.add(g.value.first())
            videos.addAll(g.value)
        }

        // Load categories and video lists with new items.
        page.categoriesView.layoutManager?.removeAllViews()

        var catAdap = page.categoriesView.adapter as PvrCategoryAdapter
        var views = catAdap.videos

        views.clear()
        views.addAll(recordings)
        catAdap.notifyDataSetChanged()

        // The video list is cleared and reloaded in the same way, so both lists show the same
        // grouping.
        page.videosView.layoutManager?.removeAllViews()

        var vidAdap = page.videosView.adapter as PvrVideoAdapter
        var images = vidAdap.videos

        images.clear()
        images.addAll(videos)
        vidAdap.notifyDataSetChanged()
    }
}
