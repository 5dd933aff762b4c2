package com.calritor.tv.presenters.local

import android.os.Looper
import android.view.KeyEvent
import android.view.View
import app.datasource.LoadState
import com.calritor.onlinetv1.R
import com.calritor.tv.player.PlayerRegistry
import com.calritor.tv.presenters.live.LiveActivity
import com.calritor.tv.room.db.StalkerDatabase
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertFalse
import stubs.portal.PortalServer
import java.net.URL
import java.nio.file.Paths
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
import org.robolectric.android.controller.ActivityController
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowEnvironment
import org.robolectric.shadows.ShadowMediaPlayer
import java.io.File
import java.time.Duration
import com.calritor.tv.idle
import com.calritor.tv.accountCards
import com.calritor.tv.hasText
import com.calritor.tv.importMenu
import com.calritor.tv.licenceCheckPassed
import com.calritor.tv.presenters.portal.PortalsActivity
import app.dialog.PasswordDialogFragment
import android.view.ViewGroup
import android.widget.EditText
import stubs.appserver.AppServer
import app.adapter.MainActionAdapter
import app.dialog.ActionFragment
import androidx.recyclerview.widget.RecyclerView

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
        ShadowMediaPlayer.setMediaInfoProvider { ShadowMediaPlayer.MediaInfo(60_000, 50) }
        PlayerRegistry.instance = null
    }

    @After
    fun tearDown() {
        StalkerDatabase.instance?.close()
        StalkerDatabase.instance = null
    }

    // the platform's player prepares on the clock of the main looper
    private fun waitFor(what: String, done: () -> Boolean) = com.calritor.tv.waitFor(what, Duration.ofMillis(50), done)

    private fun listed(pvr: PvrActivity): List<PvrVideo> {
        val fragment = pvr.supportFragmentManager.fragments.filterIsInstance<PvrListFragment>().single()
        return (fragment.videosView.adapter as PvrVideoAdapter).videos
    }

    @Test
    fun recordingOfPlayingChannelIsListed() {
        val server = PortalServer.start(0, Paths.get("stubs/portal/portal-data.json"))
        // The app server's portal code 2024 gives an Xtream account on the portal stand-in whose
        // operator allows local recording (allow_local_pvr in its reserved0).
        val data = File.createTempFile("app-server", ".json")
        data.writeText(File("stubs/appserver/app-server-data.json").readText().replace("http://127.0.0.1:8080", server.url()))
        val appServer = AppServer.start(0, data.toPath())
        licenceCheckPassed(appServer.url())
        val list = Robolectric.buildActivity(PortalsActivity::class.java).setup().get()
        importMenu(list, R.string.import_from_server)
        (list.supportFragmentManager.findFragmentByTag("CustomPasswordDialog") as PasswordDialogFragment)
            .requireView().findViewById<EditText>(R.id.et_pwd_real).setText("2024")
        val cards = accountCards(list)
        waitFor("the imported account's card") { cards.entities.any { it.realUserData.serverName == "Code Xtream" } }
        val index = cards.entities.indexOfFirst { it.realUserData.serverName == "Code Xtream" }
        cards.entityListener!!.onChange(index, cards.entities[index])
        val live = Robolectric.buildActivity(LiveActivity::class.java, shadowOf(list).nextStartedActivity).setup().get()
        val repository = live.viewModel.repository
        try {
            waitFor("channels") { live.viewModel.liveData.value == LoadState.READY }
            (live.player.renderView as SurfaceRenderView).let { it.surfaceCreated(it.holder) }
            waitFor("the channel playing") { live.player.isPlaying }
            val channel = live.viewModel.getChannelAt(live.viewModel.getCurrentIndex(), live.viewModel.getCurrentGenreId())!!

            // RECORD: the channel records into its folder under Recordings, the mark shows.
            live.onKeyUp(KeyEvent.KEYCODE_MEDIA_RECORD, KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_MEDIA_RECORD))
            assertEquals(4, live.viewModel.playMode)
            assertEquals(View.VISIBLE, live.recordMarkView.visibility)
            val folder = recordings.listFiles()!!.single()
            val ts = File(folder, folder.name + ".ts")
            val served = URL(live.player.uri.toString()).readBytes()
            waitFor("the stream's bytes in the file") { ts.length() >= served.size }
            assertArrayEquals(served, ts.readBytes().copyOf(served.size))
            waitFor("playing while it records") { live.player.isPlaying }

            // While it records, the recording picked in the list plays from its playlist, and PLAY_PAUSE pauses it.
            val playback = playFromTheList(channel.name).get()
            assertEquals(File(folder, folder.name + ".m3u8").path, playback.videoView.uri!!.path)
            playback.onKeyDown(KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE, KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE))
            idle()
            assertFalse(playback.videoView.isPlaying)

            // STOP, confirmed: the recording ends and the channel plays on.
            live.onKeyUp(KeyEvent.KEYCODE_MEDIA_STOP, KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_MEDIA_STOP))
            idle()
            live.supportFragmentManager.findFragmentByTag("CustomFullScreenDialog")!!.requireView().findViewById<View>(R.id.bt_first).performClick()
            idle()
            assertEquals(1, live.viewModel.playMode)
            assertTrue(live.player.recordManager.players.isEmpty())
            val size = ts.length()
            waitFor("the channel playing again") { live.player.isPlaying }

            // MENU: the apps menu's Recordings entry opens the recordings list, which shows it under the channel's name.
            live.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MENU))
            live.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_MENU))
            idle()
            val apps = live.supportFragmentManager.findFragmentByTag("AppFragment")!!.requireView().findViewById<ViewGroup>(R.id.app_view)
            (0 until apps.childCount).map { apps.getChildAt(it) }.first { hasText(it, live.getString(R.string.pvr)) }.performClick()
            idle()
            val started = shadowOf(live).nextStartedActivity
            assertEquals(PvrActivity::class.java.name, started.component!!.className)
            val pvr = Robolectric.buildActivity(PvrActivity::class.java, started).setup().get()
            waitFor("the recording in the list") { listed(pvr).isNotEmpty() }
            assertEquals(listOf(channel.name), listed(pvr).map { it.displayName })
            assertFalse(listed(pvr)[0].isRecording)
            assertEquals(size, ts.length())
        } finally {
            repository.loginDataSource.dispose()
            repository.liveDataSource.stop2()
            licenceCheckPassed(null)
            appServer.stop()
            data.delete()
            server.stop()
        }
    }

    /** A recording left on the disk: its description, stream, playlist (with [end] after its one segment) and picture. */
    private fun recordingOnDisk(stamp: String, title: String, end: String): File {
        val folder = File(recordings, stamp).apply { mkdirs() }
        File(folder, ".ext").writeText(Gson().toJson(PvrVideo(title, stamp)))
        File(folder, "$stamp.ts").writeBytes(ByteArray(188) { 0x47 })
        File(folder, "$stamp.m3u8").writeText("#EXTM3U\n#EXTINF:10.0,\n$stamp.ts\n$end")
        File(folder, "$stamp.jpg").writeBytes(ByteArray(4))
        return folder
    }

    /** The recordings screen lists the one recording; its card is clicked, and the player screen opens on it and plays it. */
    private fun playFromTheList(title: String): ActivityController<LocalPlayerActivity> {
        val pvr = Robolectric.buildActivity(PvrActivity::class.java).setup().get()
        waitFor("the recording in the list") { listed(pvr).isNotEmpty() }
        assertEquals(listOf(title), listed(pvr).map { it.displayName })
        val adapter = pvr.supportFragmentManager.fragments.filterIsInstance<PvrListFragment>().single().videosView.adapter as PvrVideoAdapter
        adapter.itemCallback!!.onChange(0, listed(pvr)[0])
        val controller = Robolectric.buildActivity(LocalPlayerActivity::class.java, shadowOf(pvr).nextStartedActivity).setup()
        val view = controller.get().videoView
        (view.renderView as SurfaceRenderView).let { it.surfaceCreated(it.holder) }
        waitFor("playing") { view.isPlaying }
        return controller
    }

    @Test
    fun recordingPickedInListPlays() {
        val folder = recordingOnDisk("20240101_200000", "World Report", "")
        val player = playFromTheList("World Report").get()
        val view = player.videoView
        assertEquals(File(folder, "20240101_200000.m3u8").path, view.uri!!.path)
        // The finished recording's playlist was closed before it played.
        assertTrue(File(folder, "20240101_200000.m3u8").readText().contains("#EXT-X-ENDLIST"))

        // PLAY_PAUSE with the controls closed: the recording pauses, the controls show on the pause button.
        player.onKeyDown(KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE, KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE))
        idle()
        val info = player.supportFragmentManager.findFragmentByTag("PlayerInfoFragment") as PlayerInfoFragment
        assertFalse(view.isPlaying)
        assertTrue(info.isResumed && info.pendingFocusId == R.id.btn_pause)

        // The panel's resolution button opens the track menus on the resolution menu.
        info.requireView().findViewById<View>(R.id.btn_resolution).performClick()
        idle()
        val menus = (player.supportFragmentManager.findFragmentByTag("LiveActionFragmentTag") as ActionFragment)
            .requireView().findViewById<RecyclerView>(R.id.action_view).adapter as MainActionAdapter
        assertEquals("Resolution", menus.selectedHolder!!.titleView.text)
    }

    @Test
    fun recordingPlaysAgainAfterPauseAndResume() {
        recordingOnDisk("20240103_200000", "Late Film", "#EXT-X-ENDLIST\n")
        val controller = playFromTheList("Late Film")
        val view = controller.get().videoView

        // Paused without being stopped, then resumed: the recording opens and plays again.
        controller.pause()
        assertFalse(view.isPlaying)
        controller.resume()
        waitFor("playing again") { view.isPlaying }
    }
}
