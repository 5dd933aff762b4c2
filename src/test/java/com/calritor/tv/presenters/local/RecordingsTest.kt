package com.calritor.tv.presenters.local

import android.os.Looper
import app.ui.list.PvrVideoAdapter
import com.calritor.tv.player.SurfaceRenderView
import com.calritor.tv.room.data.model.live.PvrVideo
import com.google.gson.Gson
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowEnvironment
import org.robolectric.shadows.ShadowMediaPlayer
import java.io.File
import java.time.Duration

/** Recordings: one made from the channel in play, listed in PvrActivity, and played from there. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w960dp-h540dp-land-television-xhdpi")
class RecordingsTest {
    private val context get() = RuntimeEnvironment.getApplication()
    /** The Recordings folder beside the app's folder on the removable disk. */
    private lateinit var recordings: File

    @Before
    fun setUp() {
        // A removable disk is in, and every stream or file opens in the platform's player.
        val files = context.getExternalFilesDir(null)!!
        ShadowEnvironment.setExternalStorageRemovable(files, true)
        recordings = File(files.parentFile, "Recordings")
        org.robolectric.shadows.ShadowLog.stream = System.out
        ShadowMediaPlayer.setMediaInfoProvider { ShadowMediaPlayer.MediaInfo(60_000, 50) }
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    private fun waitFor(what: String, done: () -> Boolean) {
        val end = System.currentTimeMillis() + 20000
        while (!done()) {
            check(System.currentTimeMillis() < end) { "no $what" }
            // the platform's player prepares on the clock of the main looper
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            Thread.sleep(20)
        }
    }

    private fun listed(pvr: PvrActivity): List<PvrVideo> {
        val fragment = pvr.supportFragmentManager.fragments.filterIsInstance<PvrListFragment>().single()
        return (fragment.videosView.adapter as PvrVideoAdapter).videos
    }

    @Test
    fun recordingPickedInListPlays() {
        // A recording left on the disk: its description, stream, playlist and picture.
        val folder = File(recordings, "20240101_200000").apply { mkdirs() }
        File(folder, ".ext").writeText(Gson().toJson(PvrVideo("World Report", "20240101_200000")))
        File(folder, "20240101_200000.ts").writeBytes(ByteArray(188) { 0x47 })
        File(folder, "20240101_200000.m3u8").writeText("#EXTM3U\n#EXTINF:10.0,\n20240101_200000.ts\n")
        File(folder, "20240101_200000.jpg").writeBytes(ByteArray(4))

        val pvr = Robolectric.buildActivity(PvrActivity::class.java).setup().get()
        waitFor("the recording in the list") { listed(pvr).isNotEmpty() }
        assertEquals(listOf("World Report"), listed(pvr).map { it.displayName })

        // The card is clicked: the player screen opens on that recording and plays it.
        val fragment = pvr.supportFragmentManager.fragments.filterIsInstance<PvrListFragment>().single()
        val adapter = fragment.videosView.adapter as PvrVideoAdapter
        adapter.itemCallback!!.onChange(0, listed(pvr)[0])
        val player = Robolectric.buildActivity(LocalPlayerActivity::class.java, shadowOf(pvr).nextStartedActivity).setup().get()
        val view = player.videoView
        (view.renderView as SurfaceRenderView).let { it.surfaceCreated(it.holder) }
        waitFor("playing") { view.isPlaying }
        assertEquals(File(folder, "20240101_200000.m3u8").path, view.uri!!.path)
        // The finished recording's playlist was closed before it played.
        assertTrue(File(folder, "20240101_200000.m3u8").readText().contains("#EXT-X-ENDLIST"))
    }
}
