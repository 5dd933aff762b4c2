package com.calritor.tv.presenters.live

import android.os.Looper
import android.view.KeyEvent
import android.view.View
import com.calritor.onlinetv1.R
import app.datasource.LoadState
import app.glide.ProtocolUtils
import app.livetv.LiveInfoFragment
import com.calritor.tv.room.db.StalkerDatabase
import com.calritor.tv.room.db.entity.UserEntity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import stubs.portal.PortalServer
import com.calritor.tv.player.SurfaceRenderView
import org.robolectric.shadows.ShadowMediaPlayer
import java.net.HttpURLConnection
import java.net.URL
import java.nio.file.Paths
import app.settings2.LoginViewModel
import app.dialog.ViewCallback
import app.livetv.LiveTvFragment
import app.programs.EpgEntry
import app.tv.guide.LiveEpgAdapter
import app.tv.guide.LiveChannelsAdapter
import app.datasource.AbstractEpgXmlDataSource
import app.livetv.TimeShiftInfoFragment
import app.tv.guide.ProgramListAdapter
import java.text.SimpleDateFormat
import java.util.Calendar
import java.io.File
import com.calritor.tv.requestBuild.RequestBuild
import org.robolectric.RuntimeEnvironment
import java.time.Duration

/** Time-shift and catch-up of archive channels on the live screen, against the portal stand-in. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w960dp-h540dp-land-television-xhdpi")
class LiveArchiveTest {
    private lateinit var server: PortalServer
    private lateinit var screen: ActivityController<LiveActivity>

    @Before
    fun setUp() {
        // The player's media: what the portal stand-in serves at the link the player was given.
        ShadowMediaPlayer.setMediaInfoProvider { _ ->
            val link = URL(screen.get().player.uri.toString())
            val served = (link.openConnection() as HttpURLConnection).run { responseCode == 200 && inputStream.use { it.read() } == 0x47 }
            if (served) ShadowMediaPlayer.MediaInfo(3_600_000, 10) else null
        }
        server = PortalServer.start(0, Paths.get("stubs/portal/portal-data.json"))
        // As the start screen does once the licence check has passed: the EPG engine's database.
        com.calritor.tv.startEpgEngine()
    }

    @After
    fun tearDown() {
        // As the live screen's logout: the sources stop and the next account logs in afresh.
        screen.get().viewModel.repository.run { liveDataSource.stop2(); epgDataSource.stop() }
        LoginViewModel.resetLoginFinish()
        screen.pause().stop().destroy()
        server.stop()
        StalkerDatabase.instance?.close()
        StalkerDatabase.instance = null
    }

    private fun waitFor(what: String, done: () -> Boolean) = com.calritor.tv.waitFor(what, Duration.ofMillis(10), done)

    /**
     * The live screen of the account once it has logged in and its lists are loaded (as the
     * portal screen's login and a return to the live screen leave it): it plays the first channel.
     */
    private fun open(user: UserEntity): LiveActivity {
        screen = Robolectric.buildActivity(LiveActivity::class.java).create()
        val live = screen.get()
        val repository = live.viewModel.repository
        repository.selectUser(user)
        ProtocolUtils.configureFromUser(user, true)
        repository.selectProtocol(user.protocol)
        repository.sendRequest(null)
        waitFor("the login") { RequestBuild.getParamBoolean("isLoginFinish") }
        repository.liveDataSource.start()
        waitFor("live lists") { repository.liveDataSource.state.value == LoadState.READY }
        screen.start().resume().visible()
        // The platform's surface comes: the player opens what it is given from then on.
        (live.player.renderView as SurfaceRenderView).let { it.surfaceCreated(it.holder) }
        played(live)
        return live
    }

    private fun key(live: LiveActivity, code: Int) {
        live.onKeyUp(code, KeyEvent(KeyEvent.ACTION_UP, code))
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** A key as the remote sends it to the dialog on top (its key listener), down then up. */
    private fun dialogKey(fragment: androidx.fragment.app.DialogFragment, code: Int) {
        val dialog = fragment.dialog!!
        dialog.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, code))
        dialog.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_UP, code))
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** Waits until the player plays a link and returns it; the player plays what the stand-in serves. */
    private fun played(live: LiveActivity, not: String? = null): String {
        waitFor("a link to play") { live.player.uri != null && live.player.uri.toString() != not }
        waitFor("playing " + live.player.uri) { live.player.isPlaying }
        return live.player.uri.toString()
    }

    /** Xtream time-shift (MEDIA_PLAY_PAUSE on the info bar), then a programme picked in the time-shift bar. */
    @Test
    fun xtreamTimeShiftUrlCarriesTheProgrammesStartAndDuration() {
        val live = open(UserEntity(id = 32, protocol = "xtream", serverUrl = server.url(), user = "demo", psw = "demo1234"))
        val guide = live.viewModel.repository.epgDataSource as AbstractEpgXmlDataSource
        waitFor("the guide") { guide.loader?.getStatus() == 5 }
        key(live, KeyEvent.KEYCODE_DPAD_RIGHT) // the info bar
        dialogKey(live.supportFragmentManager.findFragmentByTag("LiveInfoFragment") as LiveInfoFragment, KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE)
        assertEquals(3, live.viewModel.playMode)
        val shift = live.viewModel.timeShift
        val bar = live.supportFragmentManager.findFragmentByTag("TimeShiftInfoFragment") as TimeShiftInfoFragment
        val adapter = bar.programList.adapter as ProgramListAdapter
        waitFor("the time-shift link and programmes") { shift.availableFlag && adapter.programs.isNotEmpty() }
        // The link's placeholders are filled from the live point: no "12" of the host is touched.
        assertTrue(shift.url, shift.url!!.startsWith(server.url() + "/timeshift/demo/demo1234/0/"))

        val now = System.currentTimeMillis() / 1000
        val programme = adapter.programs.last { it.stopTimestamp < now - 3600 && shift.isInWindow(it.startTimestamp) }
        adapter.focusCallback!!.onChange(adapter.programs.indexOf(programme), programme)

        // The hour the programme starts in, and the minutes from there (at most an hour a link).
        val start = Calendar.getInstance().apply { timeInMillis = programme.startTimestamp * 1000L }
        val hour = SimpleDateFormat("yyyy-MM-dd:HH-00").format(start.time)
        assertEquals(server.url() + "/timeshift/demo/demo1234/60/$hour/1.ts", played(live, server.url() + "/live/demo/demo1234/1.ts"))
        assertEquals("position:" + start.get(Calendar.MINUTE) * 60, shift.url!!.substringAfter(" "))
    }

    /** A Stalker account's live screen, playing its first channel. */
    private fun stalker(id: Long): LiveActivity {
        val live = open(UserEntity(id = id, protocol = "stalker", serverUrl = server.url() + "/c/", mac = "00:1A:79:00:00:01"))
        assertEquals(server.url() + "/streams/live/news24.ts", live.player.uri.toString())
        return live
    }

    /**
     * The channel list (OK) with the focus on the playing channel, then a programme of its guide
     * that has ended and is in the archive, clicked.
     */
    private fun pickPastProgramme(live: LiveActivity): EpgEntry {
        key(live, KeyEvent.KEYCODE_DPAD_CENTER)
        val list = live.supportFragmentManager.findFragmentByTag("LiveFragment") as LiveTvFragment
        val channels = list.channelsView.adapter as LiveChannelsAdapter
        channels.selectionOwner!!.onBind(live.viewModel.getChannelAt(0, "*"), 0, true)
        val guide = list.epgView.adapter as LiveEpgAdapter
        val now = System.currentTimeMillis()
        waitFor("the channel's programmes") { guide.items.isNotEmpty() }
        // Before the day's first programme has ended (after midnight), UP goes to the day before.
        if (guide.items.none { it.hasArchive && it.endTime!! < now }) guide.selectionListener.onDispatch(guide.items[0], ViewCallback.Direction.UP)
        waitFor("programmes that have ended") { guide.items.any { it.hasArchive && it.endTime!! < now } }
        val programme = guide.items.last { it.hasArchive && it.endTime!! < now }
        guide.selectionListener.onChange(guide.items.indexOf(programme), programme)
        return programme
    }

    @Test
    fun stalkerTimeShiftPlaysTheChannelsArchiveHours() {
        val live = stalker(33)
        key(live, KeyEvent.KEYCODE_DPAD_RIGHT)
        dialogKey(live.supportFragmentManager.findFragmentByTag("LiveInfoFragment") as LiveInfoFragment, KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE)
        val shift = live.viewModel.timeShift
        val bar = live.supportFragmentManager.findFragmentByTag("TimeShiftInfoFragment") as TimeShiftInfoFragment
        val adapter = bar.programList.adapter as ProgramListAdapter
        waitFor("the time-shift link and programmes") { shift.availableFlag && adapter.programs.isNotEmpty() }
        // The portal's link: the archive file of the current hour, played from the current minute.
        val hourNow = SimpleDateFormat("yyyyMMdd-HH").format(shift.referenceTime.time)
        assertTrue(shift.url, shift.url!!.startsWith(server.url() + "/streams/archive/1/$hourNow.mpg position:"))
        // PLAY_PAUSE on the time-shift bar plays the paused live point from the archive.
        dialogKey(bar, KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE)
        assertEquals(server.url() + "/streams/archive/1/$hourNow.mpg", played(live, server.url() + "/streams/live/news24.ts"))
        val now = System.currentTimeMillis() / 1000
        val programme = adapter.programs.last { it.stopTimestamp < now - 3600 && shift.isInWindow(it.startTimestamp) }
        adapter.focusCallback!!.onChange(adapter.programs.indexOf(programme), programme)
        val hour = SimpleDateFormat("yyyyMMdd-HH").format(programme.startTimestamp * 1000L)
        assertEquals(server.url() + "/streams/archive/1/$hour.mpg", played(live, server.url() + "/streams/archive/1/$hourNow.mpg"))
        // STOP on the bar, OK on "Exit TimeShift ?": the channel plays live again.
        dialogKey(bar, KeyEvent.KEYCODE_MEDIA_STOP)
        live.supportFragmentManager.findFragmentByTag("CustomFullScreenDialog")!!.requireView().findViewById<View>(R.id.bt_first).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(1, live.viewModel.playMode)
        assertEquals(server.url() + "/streams/live/news24.ts", played(live, server.url() + "/streams/archive/1/$hour.mpg"))
    }

    @Test
    fun stalkerCatchUpPlaysAPastProgrammeFromTheArchive() {
        val live = stalker(34)
        val programme = pickPastProgramme(live)
        val start = programme.startTime!! / 1000
        assertEquals(server.url() + "/streams/archive/1/$start/${programme.endTime!! / 1000 - start}.ts",
            played(live, server.url() + "/streams/live/news24.ts"))
        assertEquals(2, live.viewModel.playMode)
    }

    @Test
    fun xtreamCatchUpPlaysAPastProgrammeFromTheArchive() {
        val live = open(UserEntity(id = 35, protocol = "xtream", serverUrl = server.url(), user = "demo", psw = "demo1234"))
        val programme = pickPastProgramme(live)
        val minutes = (programme.endTime!! - programme.startTime!!) / 60000
        val start = SimpleDateFormat("yyyy-MM-dd:HH-mm").format(programme.startTime)
        assertEquals(server.url() + "/timeshift/demo/demo1234/$minutes/$start/1.ts", played(live, server.url() + "/live/demo/demo1234/1.ts"))
        assertEquals(2, live.viewModel.playMode)
    }
}
