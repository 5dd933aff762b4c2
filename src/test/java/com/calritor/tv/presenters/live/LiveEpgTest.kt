package com.calritor.tv.presenters.live

import android.os.Looper
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AlertDialog
import app.datasource.AbstractEpgXmlDataSource
import app.glide.ProtocolUtils
import app.livetv.CyneRenFragment
import app.livetv.LiveInfoFragment
import app.livetv.LiveTvFragment
import app.settings2.LoginViewModel
import app.tasks.GuideChannelsAdapter
import app.tv.guide.LiveDayAdapter
import app.tv.guide.LiveEpgAdapter
import com.calritor.guide.item.CyneRenItemView
import com.calritor.tv.player.SurfaceRenderView
import com.calritor.tv.presenters.portal.PortalsActivity
import com.calritor.tv.requestBuild.RequestBuild
import com.calritor.tv.room.data.DataRepository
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
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import stubs.portal.PortalServer
import java.io.File
import java.nio.file.Paths
import java.time.Duration
import java.time.LocalDate
import java.time.LocalTime
import java.time.ZoneId
import com.calritor.tv.installRequestBuilder
import com.calritor.tv.startEpgEngine

/**
 * The EPG of Xtream and M3U accounts (the XMLTV engine of the request builder stand-in, fed by the
 * portal stand-in) on the live screen, opened as a user opens it once the licence check has passed:
 * the info bar's now/next, a day's programme list and the guide grid.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w960dp-h540dp-land-television-xhdpi")
class LiveEpgTest {
    private val context get() = RuntimeEnvironment.getApplication()
    private lateinit var server: PortalServer
    private var repository: DataRepository? = null
    /** The stand-in's "news" schedule (channels 1 to 4), every day from midnight. */
    private val news = listOf("00:00" to "Night Desk", "06:00" to "Morning Briefing", "09:00" to "Newsroom Live",
        "12:00" to "Midday News", "13:00" to "Market Watch", "15:00" to "Afternoon Report", "18:00" to "Evening News",
        "19:00" to "Weather and Traffic", "19:30" to "Debate Night", "21:00" to "Late News", "22:00" to "World Tonight")

    @Before
    fun setUp() {
        server = PortalServer.start(0, Paths.get("stubs/portal/portal-data.json"))
        // As App.onCreate and MainActivity once the check has passed: the request builder from
        // <data>/server, the EPG database beside files/.
        installRequestBuilder()
        startEpgEngine()
        LoginViewModel.resetLoginFinish() // each test's account logs in on the live screen
    }

    @After
    fun tearDown() {
        repository?.epgDataSource?.stop()
        server.stop()
        StalkerDatabase.instance?.close()
        StalkerDatabase.instance = null
    }

    private fun waitFor(what: String, done: () -> Boolean) = com.calritor.tv.waitFor(what, Duration.ofMillis(20), done)

    private fun waitFor(what: () -> String, done: () -> Boolean) = com.calritor.tv.waitFor(what, Duration.ofMillis(20), done)

    /** The account is the default one (as MainActivity leaves it) and the live screen opens; its channels and XMLTV load. */
    private fun openLive(user: UserEntity): LiveActivity {
        val repository = Robolectric.buildActivity(PortalsActivity::class.java).setup().get().userViewModel.repository
        this.repository = repository
        repository.selectUser(user)
        ProtocolUtils.configureFromUser(user, true)
        val live = Robolectric.buildActivity(LiveActivity::class.java).setup().get()
        waitFor("the EPG's days") {
            !repository.getWeek().isNullOrEmpty() && (repository.epgDataSource as? AbstractEpgXmlDataSource)?.loader
                .let { it == null || it.getStatus() == 5 && it.getChannels().isNotEmpty() } // an XMLTV source: parsed
        }
        return live
    }

    private fun key(live: LiveActivity, code: Int) {
        live.onKeyDown(code, KeyEvent(KeyEvent.ACTION_DOWN, code))
        live.onKeyUp(code, KeyEvent(KeyEvent.ACTION_UP, code))
    }

    /** Channel down plays the next channel, a news one; the info bar shows what is on now and next. */
    private fun assertNowNext(live: LiveActivity) {
        key(live, KeyEvent.KEYCODE_DPAD_DOWN)
        val info = { live.supportFragmentManager.findFragmentByTag("LiveInfoFragment") as LiveInfoFragment? }
        var shown: String? = null
        waitFor({ "now and next, shown: $shown" }) {
            val now = news.indexOfLast { LocalTime.parse(it.first) <= LocalTime.now() }
            shown = info()?.let { "${it.epgNowView.text} / ${it.epgNextView.text}" } // "1:00 PM ~ 3:00 PM Market Watch / ..."
            shown?.matches(Regex(".* ~ .* ${news[now].second} / .* ~ .* ${news[(now + 1) % news.size].second}")) == true
        }
    }

    /** OK opens the channel list, right twice goes to the programme list of today. */
    private fun assertTodaysProgrammes(live: LiveActivity) {
        key(live, KeyEvent.KEYCODE_DPAD_CENTER)
        waitFor("the channel list") { (live.supportFragmentManager.findFragmentByTag("LiveFragment") as LiveTvFragment?)?.isResumed == true }
        val list = live.supportFragmentManager.findFragmentByTag("LiveFragment") as LiveTvFragment
        repeat(2) {
            val decor = list.dialog!!.window!!.decorView
            decor.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_RIGHT))
            decor.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DPAD_RIGHT))
            val end = System.currentTimeMillis() + 1000
            waitFor("the focus to move") { System.currentTimeMillis() > end }
        }
        val programmes = list.epgView.adapter as LiveEpgAdapter
        waitFor("today's programmes") { programmes.items.map { it.title } == news.map { it.second } }
        val midnight = LocalDate.now().atStartOfDay(ZoneId.systemDefault()).toInstant().toEpochMilli()
        assertEquals(midnight, programmes.items[0].startTime) // not yesterday's last, which ends at midnight
        val days = (list.dayView.adapter as LiveDayAdapter).items
        assertEquals(LocalDate.now().toString(), days.single { it.today == 1 }.fMysql)
        list.dismiss()
    }

    /** The guide (F6) opens on today; every row on screen gets its channel's programmes from midnight. */
    private fun assertGuide(live: LiveActivity) {
        key(live, KeyEvent.KEYCODE_F6)
        waitFor("the guide") { (live.supportFragmentManager.findFragmentByTag("i2.e") as CyneRenFragment?)?.isResumed == true }
        val guide = live.supportFragmentManager.findFragmentByTag("i2.e") as CyneRenFragment
        assertEquals(LocalDate.now(), guide.currentDate)
        val midnight = LocalDate.now().atStartOfDay(ZoneId.systemDefault()).toInstant().toEpochMilli()
        // the first programme of each channel's schedule (channels 1-4 news, 5-8 sports, 9-11 kids, 12-16 docs)
        val first = List(4) { "Night Desk" } + List(4) { "Replay: Match of the Week" } + List(3) { "Lullaby Loop" } + List(5) { "Night Journeys" }
        val onScreen = { (0 until 16).filter { guide.getGridView().findViewHolderForAdapterPosition(it) is GuideChannelsAdapter.GuideChannelViewHolder } }
        waitFor("a cell in every row on screen") {
            onScreen().size >= 3 && onScreen().all { row ->
                val channel = guide.guideChannels.getChannelAt(row)!!
                guide.guideChannels.channelEntries[channel.id]?.firstOrNull()?.let { it.displayTitle == first[row] && it.startsAtMillis == midnight } == true
            }
        }
    }

    @Test
    fun xtreamNowNextDayAndGuide() {
        val live = openLive(UserEntity(id = 21, protocol = "xtream", serverUrl = server.url(), user = "demo", psw = "demo1234"))
        assertEquals(server.url() + "/xmltv.php?username=demo&password=demo1234",
            (repository!!.epgDataSource as AbstractEpgXmlDataSource).loader!!.getSource().source)
        assertNowNext(live)
        assertTodaysProgrammes(live)
        assertGuide(live)
    }

    @Test
    fun stalkerGuideFillsEveryRowOnScreen() {
        val live = openLive(UserEntity(id = 24, protocol = "stalker", serverUrl = server.url() + "/c/", mac = "00:1A:79:00:00:01"))
        assertNowNext(live)
        assertGuide(live)
    }

    @Test
    fun stalkerGuideGenreFirstRowPlays() {
        val live = openLive(UserEntity(id = 24, protocol = "stalker", serverUrl = server.url() + "/c/", mac = "00:1A:79:00:00:01"))
        (live.player.renderView as? SurfaceRenderView)?.let { it.surfaceCreated(it.holder) } // the platform's surface
        val playing = { live.player.mediaPlayer?.dataSource }
        waitFor({ "News 24 playing (plays ${playing()})" }) { playing()?.endsWith("/streams/live/news24.ts") == true }
        // The guide shows a genre's channels that have come (all of them come at once).
        waitFor("the Sports channels") { live.viewModel.getChannelList("2")?.firstOrNull() != null }
        key(live, KeyEvent.KEYCODE_F6)
        waitFor("the guide") { (live.supportFragmentManager.findFragmentByTag("i2.e") as CyneRenFragment?)?.isResumed == true }
        val guide = live.supportFragmentManager.findFragmentByTag("i2.e") as CyneRenFragment
        // F1 in the guide lists the genres; Sports is picked.
        guide.dialog!!.window!!.decorView.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_F1))
        guide.dialog!!.window!!.decorView.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_F1))
        val genres = (ShadowDialog.getLatestDialog() as AlertDialog).listView
        genres.performItemClick(null, (0 until genres.count).first { genres.adapter.getItem(it).toString() == "Sports" }, 0)
        /** The programme cells of the guide's first row, once laid out. */
        fun cells(): List<View> = ArrayList<View>().also { found ->
            fun walk(v: View?) {
                if (v is CyneRenItemView<*>) found.add(v)
                if (v is ViewGroup) for (i in 0 until v.childCount) walk(v.getChildAt(i))
            }
            walk(guide.getGridView().findViewHolderForAdapterPosition(0)?.itemView)
        }
        waitFor("Sport One's row") { guide.guideChannels.getChannelAt(0)?.name?.toString() == "Sport One" && cells().isNotEmpty() }
        // OK on the first row's programme plays its channel, though the genre change already moved the status to it.
        cells().first().performClick()
        waitFor({ "Sport One playing (plays ${playing()})" }) { playing()?.endsWith("/streams/live/sport1.ts") == true }
    }

    @Test
    fun m3uUrlTvgGivesNowNextAndDay() {
        val live = openLive(UserEntity(id = 22, protocol = "m3u", serverUrl = server.url() + "/playlist.m3u"))
        // the playlist's url-tvg is the XMLTV source
        assertEquals(server.url() + "/epg.xml", (repository!!.epgDataSource as AbstractEpgXmlDataSource).loader!!.getSource().source)
        assertNowNext(live)
        assertTodaysProgrammes(live)
    }

    @Test
    fun externalEpgOfTheAccountReplacesItsOwn() {
        val external = server.url() + "/epg.xml"
        val live = openLive(UserEntity(id = 23, protocol = "xtream", serverUrl = server.url(), user = "demo", psw = "demo1234", epg = external))
        assertEquals(external, (repository!!.epgDataSource as AbstractEpgXmlDataSource).loader!!.getSource().source)
        assertNowNext(live)
    }
}
