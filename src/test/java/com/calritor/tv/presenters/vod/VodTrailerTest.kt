package com.calritor.tv.presenters.vod

import android.os.Looper
import android.view.KeyEvent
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
import org.robolectric.shadows.ShadowMediaPlayer
import stubs.appserver.AppServer
import stubs.portal.PortalServer
import stubs.tmdb.TmdbServer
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
}
