package com.calritor.tv.presenters.vod

import android.media.MediaFormat
import android.media.MediaPlayer
import android.media.TimedText
import android.os.Handler
import android.os.Looper
import android.view.KeyEvent
import android.view.View
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore
import androidx.recyclerview.widget.RecyclerView
import app.adapter.ActionAdapter
import app.adapter.MainActionAdapter
import app.adapters.VideoDetailAdapter
import app.datasource.LoadState
import app.dialog.ActionFragment
import app.glide.AppConfig
import app.glide.ProtocolUtils
import app.settings2.VodViewModel
import app.vod.VideoDetailFragment
import app.vod.VideoImagePresenter
import com.calritor.onlinetv1.R
import com.calritor.tv.player.SurfaceRenderView
import com.calritor.tv.requestBuild.RequestBuild
import com.calritor.tv.room.data.model.vod.Video
import com.calritor.tv.room.db.StalkerDatabase
import com.calritor.tv.room.db.entity.UserEntity
import com.calritor.tv.room.network.HttpTmdb
import dagger.android.HasAndroidInjector
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.annotation.RealObject
import org.robolectric.shadows.ShadowMediaPlayer
import stubs.appserver.AppServer
import stubs.portal.PortalServer
import stubs.tmdb.TmdbServer
import subtitle.ExtSubtitleItem
import java.io.File
import java.nio.file.Paths
import com.calritor.tv.idle
import com.calritor.tv.waitFor
import com.calritor.tv.licenceCheckPassed

/**
 * A film's trailer on the player screen: its YouTube key comes from TMDB's videos (stubs/tmdb), its
 * stream from the maker's server (stubs/appserver, get_youtube_play_info). Behind the licence
 * check: the test sets the app parameters a passed check hands back ("4" the server).
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w960dp-h540dp-land-television-xhdpi")
class VodTrailerTest {
    private lateinit var portal: PortalServer
    private lateinit var tmdb: TmdbServer
    private lateinit var appServer: AppServer
    private lateinit var viewModel: VodViewModel
    private lateinit var screen: org.robolectric.android.controller.ActivityController<VodPlayActivity>
    private val app get() = RuntimeEnvironment.getApplication()

    @Before
    fun setUp() {
        portal = PortalServer.start(0, Paths.get("stubs/portal/portal-data.json"))
        tmdb = TmdbServer.start(0, Paths.get("stubs/tmdb/tmdb-data.json"))
        appServer = AppServer.start(0, Paths.get("stubs/appserver/app-server-data.json"))
        HttpTmdb.baseUrl = tmdb.url()
        licenceCheckPassed(appServer.url())
        ShadowMediaPlayer.setMediaInfoProvider { ShadowMediaPlayer.MediaInfo(600_000, 50) }
    }

    @After
    fun tearDown() {
        licenceCheckPassed(null)
        // The player screen closes, its player released.
        screen.pause().stop().destroy()
        viewModel.reset()
        viewModel.repository.loginDataSource.dispose()
        portal.stop()
        tmdb.stop()
        appServer.stop()
        StalkerDatabase.instance?.close()
        StalkerDatabase.instance = null
    }

    /** A Stalker account on the portal stand-in logs in and the film named name opens on the player screen. */
    private fun openFilm(name: String): VodPlayActivity {
        val probe = VodPlayActivity()
        (app as HasAndroidInjector).androidInjector().inject(probe)
        viewModel = ViewModelProvider(ViewModelStore(), probe.viewModelFactory)[VodViewModel::class.java]
        val repository = viewModel.repository
        val user = UserEntity(id = 1, protocol = "stalker", serverUrl = portal.url() + "/c/", mac = "00:1A:79:00:00:01")
        repository.selectUser(user)
        ProtocolUtils.contentType = "vod"
        ProtocolUtils.configureFromUser(user, true)
        repository.selectProtocol(user.protocol)
        repository.sendRequest(null)
        waitFor("login") { RequestBuild.getParamBoolean("isLoginFinish") }
        viewModel.setPortalActive(true)
        waitFor("categories") { viewModel.state.value == LoadState.READY }
        viewModel.selectCate("*")
        waitFor("films") { (0 until viewModel.getCount("*")).any { viewModel.dataSource.getCategoryItemAt(it, "*")?.originalTitle == name } }
        val position = (0 until viewModel.getCount("*")).first { viewModel.dataSource.getCategoryItemAt(it, "*")?.originalTitle == name }
        viewModel.currentFilmPos = position
        viewModel.currentFilmId = viewModel.dataSource.getCategoryItemAt(position, "*")!!.country
        viewModel.loadStatus(null)
        screen = Robolectric.buildActivity(VodPlayActivity::class.java).setup()
        return screen.get()
    }

    @Test
    fun trailerPlaysFromTheServersLink() {
        val activity = openFilm("Harbour Lights")
        val detail = activity.supportFragmentManager.findFragmentByTag("VideoDetailFragment") as VideoDetailFragment
        val trailers = detail.videosView.adapter as VideoImagePresenter
        waitFor("trailers") { trailers.items.isNotEmpty() }
        val trailer = trailers.items.map { it as Video }.first { it.key == "hlTrailer01" }

        // The trailer is chosen in the detail's row: its link comes from the server and plays.
        trailers.onItemClickListener!!.invoke(trailer, trailers.items.indexOf(trailer))
        awaitPlaying(activity, appServer.url() + "trailers/hlTrailer01.mp4")
        assertEquals(1, activity.viewModel.playMode)
        assertEquals(trailer, activity.viewModel.currentVideo)
        val link = activity.viewModel.dataSource.playLink.value!!
        assertTrue(link.success && link.isPending)
        assertEquals("Harbour Lights - Official Trailer", link.data!!.name)
    }

    private fun detail(activity: VodPlayActivity) =
        activity.supportFragmentManager.findFragmentByTag("VideoDetailFragment") as VideoDetailFragment

    /** The detail's action row with the id is clicked. */
    private fun clickAction(detail: VideoDetailFragment, id: String) {
        val grid = detail.gridViews[0] as RecyclerView
        val position = ((grid.adapter as VideoDetailAdapter).items).indexOfFirst { (it as VideoDetailAdapter.ItemData).id == id }
        grid.scrollToPosition(position)
        waitFor("action $id") { grid.findViewHolderForAdapterPosition(position) != null }
        grid.findViewHolderForAdapterPosition(position)!!.itemView.performClick()
        idle()
    }

    /** The stream at url opens; the platform gives the player its surface (Robolectric does not), and it plays. */
    private fun awaitPlaying(activity: VodPlayActivity, url: String) {
        waitFor("stream $url") { activity.player.uri.toString() == url }
        (activity.player.renderView as SurfaceRenderView).let { it.surfaceCreated(it.holder) }
        waitFor("playing") { shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100)); activity.player.isPlaying }
    }

    /** Up opens the player's controls; their subtitle button opens the subtitle menu. */
    private fun openSubtitleMenu(activity: VodPlayActivity): ActionFragment {
        activity.onKeyDown(KeyEvent.KEYCODE_DPAD_UP, KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_UP))
        idle()
        (activity.supportFragmentManager.findFragmentByTag("VodInfoFragment") as VodPlayControlsFragment).subtitleButton.performClick()
        idle()
        return activity.supportFragmentManager.findFragmentByTag("LiveActionFragmentTag") as ActionFragment
    }

    private fun menuOf(menu: ActionFragment) = menu.requireView().findViewById<RecyclerView>(R.id.action_view).adapter as MainActionAdapter

    /** Back closes the menu. */
    private fun close(menu: ActionFragment) {
        val fragments = menu.parentFragmentManager
        for (action in listOf(KeyEvent.ACTION_DOWN, KeyEvent.ACTION_UP)) menu.dialog!!.dispatchKeyEvent(KeyEvent(action, KeyEvent.KEYCODE_BACK))
        idle()
        assertEquals(null, fragments.findFragmentByTag("LiveActionFragmentTag"))
    }

    private fun back(activity: VodPlayActivity) {
        activity.onKeyUp(KeyEvent.KEYCODE_BACK, KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK))
        idle()
    }

    @Test
    fun aStreamAfterTheSubtitleMenuAndPlayAfterATrailerPlaysTheFilm() {
        val activity = openFilm("Harbour Lights")
        val trailers = detail(activity).videosView.adapter as VideoImagePresenter
        waitFor("trailers") { trailers.items.isNotEmpty() }
        clickAction(detail(activity), "play")
        val film = portal.url() + "/streams/vod/101.mp4"
        awaitPlaying(activity, film)
        // Some seconds in, the screen is left and come back to: the film's position is saved.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(3))
        screen.pause().resume()
        val saved = activity.viewModel.status.position
        assertTrue(saved >= 3_000)

        // The subtitle menu is opened and closed; back on the detail it is opened again and the
        // trailer starts: the shown menu, not the closed one, is rebuilt for the new stream.
        close(openSubtitleMenu(activity))
        back(activity)
        val cards = detail(activity).videosView.adapter as VideoImagePresenter
        waitFor("trailers") { cards.items.isNotEmpty() }
        val trailer = cards.items.map { it as Video }.first { it.key == "hlTrailer01" }
        val menu = openSubtitleMenu(activity)
        val before = menuOf(menu)
        cards.onItemClickListener!!.invoke(trailer, cards.items.indexOf(trailer))
        awaitPlaying(activity, appServer.url() + "trailers/hlTrailer01.mp4")
        assertNotSame(before, menuOf(menu))
        assertTrue(menuOf(menu).action.datas.map { it as ActionAdapter.ActionBean }.any { it.id == "Subtitle_List" && it.datas.isNotEmpty() })
        close(menu)

        // Back to the detail and Play: the film plays again, in mode 0, from its saved position.
        back(activity)
        clickAction(detail(activity), "play")
        awaitPlaying(activity, film)
        assertEquals(0, activity.viewModel.playMode)
        assertTrue(activity.player.getCurrentPosition() >= saved)
    }

    /** The dialog's key as the window takes it: an arrow that moved no focus moves it, as the input stage does. */
    private fun key(menu: ActionFragment, code: Int) {
        val root = menu.dialog!!.window!!.decorView
        val before = root.findFocus()
        for (action in listOf(KeyEvent.ACTION_DOWN, KeyEvent.ACTION_UP)) root.dispatchKeyEvent(KeyEvent(action, code))
        if (root.findFocus() === before) before?.focusSearch(if (code == KeyEvent.KEYCODE_DPAD_DOWN) View.FOCUS_DOWN else View.FOCUS_UP)?.requestFocus()
        idle()
    }

    /** The menu list (Audio_List, Subtitle_List...) the focus is in. */
    private fun focusedList(menu: ActionFragment): String? {
        var view: View? = menu.dialog!!.window!!.decorView.findFocus()
        while (view != null && view.id != R.id.rv_view) view = view.parent as? View
        return ((view as? RecyclerView)?.adapter as? ActionAdapter)?.action?.id
    }

    @Test
    @Config(shadows = [TracksMediaPlayer::class])
    fun downFromTheAudioTracksReachesTheSubtitlesWhereAChosenFileShowsItsLine() {
        val activity = openFilm("Harbour Lights")
        clickAction(detail(activity), "play")
        awaitPlaying(activity, portal.url() + "/streams/vod/101.mp4")
        val file = File(app.cacheDir, "harbour.en.srt").apply { writeText("1\n00:00:01,000 --> 00:00:04,000\nFog again.\n") }
        activity.player.setExtSubtitles(listOf(ExtSubtitleItem(file.path.hashCode(), "en", null, file.path)))

        // Each audio track (English, German) is its own row, the playing one marked; DOWN goes on to the subtitles.
        activity.showPanel("Audio_List")
        idle()
        val menu = activity.supportFragmentManager.findFragmentByTag("LiveActionFragmentTag") as ActionFragment
        val list = { id: String -> menuOf(menu).action.datas.map { it as ActionAdapter.ActionBean }.first { it.id == id } }
        assertEquals(listOf("2" to true, "3" to false), list("Audio_List").datas.map { (it as ActionAdapter.ItemData).run { itemId to selected } })
        assertEquals("Audio_List", focusedList(menu))
        repeat(2) { key(menu, KeyEvent.KEYCODE_DPAD_DOWN) }
        assertEquals("Subtitle_List", focusedList(menu))

        // OFF, then the file: its line shows.
        list("Subtitle_List").let { it.onItemViewListener!!.onResult(it.datas.first { row -> (row as ActionAdapter.ItemData).itemId == "off" }) }
        idle()
        list("Subtitle_List").let { it.onItemViewListener!!.onResult(it.datas.first { row -> (row as ActionAdapter.ItemData).extData is ExtSubtitleItem }) }
        idle(java.time.Duration.ofSeconds(2))
        assertEquals("Fog again.", activity.player.infoView!!.text.toString())
    }
}

/**
 * A device's player under the stand-in: its stream has two video, two audio (eng, deu) and two
 * timed-text tracks, the first of each kind selected; a selected text track shows its first line
 * a second later (a SubRip file its first cue).
 */
@Implements(MediaPlayer::class)
class TracksMediaPlayer : ShadowMediaPlayer() {
    @RealObject private lateinit var player: MediaPlayer
    private val tracks = mutableListOf(1 to "und", 1 to "und", 2 to "eng", 2 to "deu", 3 to "eng", 3 to "deu")
    private val mimes = mapOf(1 to "video/avc", 2 to "audio/mp4a-latm", 3 to MediaPlayer.MEDIA_MIMETYPE_TEXT_SUBRIP)
    private val files = mutableMapOf<Int, String>()
    private val selected = mutableMapOf(1 to 0, 2 to 2, 3 to 4)
    private var listener: MediaPlayer.OnTimedTextListener? = null

    @Implementation
    fun getTrackInfo(): Array<MediaPlayer.TrackInfo> {
        val make = MediaPlayer.TrackInfo::class.java.getDeclaredConstructor(Int::class.java, MediaFormat::class.java).apply { isAccessible = true }
        return tracks.map { (type, language) -> make.newInstance(type, MediaFormat.createSubtitleFormat(mimes[type], language)) }.toTypedArray()
    }

    @Implementation
    fun getSelectedTrack(type: Int): Int = selected[type] ?: -1

    @Implementation
    fun selectTrack(index: Int) {
        val type = tracks[index].first
        selected[type] = index
        val line = files[index]?.let { File(it).readLines()[2] } ?: "line of track $index"
        if (type == 3) Handler(Looper.getMainLooper()).postDelayed({ if (selected[3] == index) listener?.onTimedText(player, TimedText(line, null)) }, 1000)
    }

    @Implementation
    fun deselectTrack(index: Int) {
        selected.remove(tracks[index].first, index)
    }

    @Implementation
    fun addTimedTextSource(path: String, mimeType: String) {
        tracks.add(3 to "und")
        files[tracks.size - 1] = path
    }

    @Implementation
    fun setOnTimedTextListener(listener: MediaPlayer.OnTimedTextListener?) {
        this.listener = listener
    }
}
