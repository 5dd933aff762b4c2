package com.calritor.tv.presenters.vod

import android.os.Looper
import android.view.KeyEvent
import android.view.View
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore
import androidx.leanback.widget.VerticalGridView
import app.adapter.ActionAdapter
import app.adapter.MainActionAdapter
import app.adapters.VideoDetailAdapter
import app.datasource.LoadState
import app.dialog.ActionFragment
import app.glide.ProtocolUtils
import app.settings2.VodViewModel
import app.vod.CastPosterPathMapper
import app.vod.ImagePosterPathMapper
import app.vod.PersonDetailFragment
import app.vod.TmdbFilmDetailFragment
import app.vod.VideoDetailFragment
import com.calritor.onlinetv1.R
import com.calritor.tv.requestBuild.RequestBuild
import com.calritor.tv.room.data.model.vod.Cast
import com.calritor.tv.room.db.StalkerDatabase
import com.calritor.tv.room.db.entity.UserEntity
import com.calritor.tv.room.network.HttpOpenSubtitle
import com.calritor.tv.room.network.HttpTmdb
import dagger.android.HasAndroidInjector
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
import stubs.opensubtitles.OpenSubtitlesServer
import stubs.portal.PortalServer
import stubs.tmdb.TmdbServer
import subtitle.ExtSubtitleItem
import subtitle.OpenSubtitleSearchItem
import java.io.File
import java.nio.file.Paths

/**
 * A film's detail on the player screen, with TMDB (stubs/tmdb) and OpenSubtitles (stubs/opensubtitles)
 * on their stand-ins and the films from the portal stand-in: the film's TMDB screen, a cast
 * member's screen, and a subtitle searched, downloaded and handed to the player.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w960dp-h540dp-land-television-xhdpi")
class TmdbAndSubtitlesTest {
    private lateinit var portal: PortalServer
    private lateinit var tmdb: TmdbServer
    private lateinit var subtitles: OpenSubtitlesServer
    private lateinit var viewModel: VodViewModel
    private val app get() = RuntimeEnvironment.getApplication()

    @Before
    fun setUp() {
        portal = PortalServer.start(0, Paths.get("stubs/portal/portal-data.json"))
        tmdb = TmdbServer.start(0, Paths.get("stubs/tmdb/tmdb-data.json"))
        subtitles = OpenSubtitlesServer.start(0, Paths.get("stubs/opensubtitles/opensubtitles-data.json"))
        HttpTmdb.baseUrl = tmdb.url()
        HttpOpenSubtitle.baseUrl = subtitles.url()
    }

    @After
    fun tearDown() {
        viewModel.reset()
        viewModel.repository.loginDataSource.dispose()
        portal.stop()
        tmdb.stop()
        subtitles.stop()
        StalkerDatabase.instance?.close()
        StalkerDatabase.instance = null
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    private fun waitFor(what: String, done: () -> Boolean) {
        val end = System.currentTimeMillis() + 20_000
        while (!done()) {
            check(System.currentTimeMillis() < end) { "no $what" }
            idle()
            Thread.sleep(10)
        }
        idle()
    }

    /**
     * Behind the licence check: a Stalker account on the portal stand-in logs in, its films load,
     * and the film named name is picked (as the films grid does) and opened on the player screen.
     */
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
        return Robolectric.buildActivity(VodPlayActivity::class.java).setup().get()
    }

    private fun detail(activity: VodPlayActivity) =
        activity.supportFragmentManager.findFragmentByTag("VideoDetailFragment") as VideoDetailFragment

    private fun actions(detail: VideoDetailFragment) = (detail.gridViews[0] as VerticalGridView).adapter as VideoDetailAdapter

    @Test
    fun filmDetailOpensTmdbScreenAndCastMember() {
        val activity = openFilm("Harbour Lights")
        val detail = detail(activity)
        // The detail's TMDB look-up goes with the film's name: its cast and backdrops come.
        waitFor("TMDB rows") { detail.castsView.adapter!!.itemCount > 0 }
        assertEquals(listOf("Tom Becker", "Ana Ruiz"), (detail.castsView.adapter as CastPosterPathMapper).items.map { (it as Cast).name })
        assertEquals(listOf("/hl_backdrop1.jpg", "/hl_backdrop2.jpg"), (detail.imagesView.adapter as ImagePosterPathMapper).items)

        // The "related" action opens the film's TMDB screen.
        val related = actions(detail).items.map { it as VideoDetailAdapter.ItemData }.first { it.id == "related" }
        assertEquals(activity.getString(R.string.information), related.title)
        actions(detail).itemCallback!!.onResult(related)
        idle()
        val film = activity.supportFragmentManager.findFragmentByTag("TmdbFilmDetailFragment") as TmdbFilmDetailFragment
        waitFor("TMDB screen") { film.filmDesc.text.isNotEmpty() }
        assertEquals("Harbour Lights", film.filmName.text.toString())
        assertTrue(film.filmDesc.text.startsWith("On a foggy night the harbour pilot"))
        assertEquals("Tom Becker,Ana Ruiz", film.filmCasts.text.toString())
        assertEquals("Mara Lindqvist", film.filmDirectors.text.toString())
        assertEquals("Action,Thriller", film.filmGenres.text.toString())
        // Back leaves it for the detail.
        film.dialog!!.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK))
        idle()
        assertEquals(null, activity.supportFragmentManager.findFragmentByTag("TmdbFilmDetailFragment"))

        // A cast member opens the person's screen.
        detail.castsView.layoutManager!!.findViewByPosition(0)?.performClick()
            ?: (detail.castsView.adapter as CastPosterPathMapper).onItemClickListener!!.invoke((detail.castsView.adapter as CastPosterPathMapper).items[0], 0)
        idle()
        val person = activity.supportFragmentManager.findFragmentByTag("PersonDetailFragment") as PersonDetailFragment
        waitFor("person") { person.personNameView.text.isNotEmpty() }
        assertEquals("Tom Becker", person.personNameView.text.toString())
        assertEquals("Kiel, Germany", person.personBirthPlaceView.text.toString())
        assertTrue(person.personDescView.text.startsWith("Tom Becker grew up in a fishing town"))
        assertEquals(activity.getString(R.string.representative_work, "2 >"), person.personFilmsTitleView.text.toString())
    }

    @Test
    fun subtitleIsSearchedDownloadedAndHandedToThePlayer() {
        val activity = openFilm("Harbour Lights")
        // Once TMDB knows the film, its subtitles are searched: the results are the player's choices.
        waitFor("subtitle search") { activity.player.extSubtitles.any { it is OpenSubtitleSearchItem } }
        assertEquals(listOf("Harbour Lights-en", "Harbour Lights-de"),
            activity.player.extSubtitles.filterIsInstance<OpenSubtitleSearchItem>().map { "${it.title}-${it.lang}" })

        // The subtitle menu: the English result is chosen.
        activity.showPanel("Subtitle_List")
        idle()
        val menu = activity.supportFragmentManager.findFragmentByTag("LiveActionFragmentTag") as ActionFragment
        val menus = (menu.requireView().findViewById<VerticalGridView>(R.id.action_view).adapter as MainActionAdapter).action.datas
        val subtitleMenu = menus.map { it as ActionAdapter.ActionBean }.first { it.id == "Subtitle_List" }
        val english = subtitleMenu.datas.map { it as ActionAdapter.ItemData }.first { (it.extData as? OpenSubtitleSearchItem)?.lang == "en" }
        subtitleMenu.onItemViewListener!!.onResult(english)

        // It is downloaded from the stand-in and handed to the player as a file.
        waitFor("subtitle file") { activity.player.extSubtitles.any { it is ExtSubtitleItem } }
        val file = activity.player.extSubtitles.filterIsInstance<ExtSubtitleItem>().single()
        assertEquals(5001, file.id)
        assertEquals("en", file.language)
        assertTrue(File(file.source()).readText().contains("Fog again. Nothing moves in the harbour tonight."))
        assertEquals(file, (english.extData as OpenSubtitleSearchItem).subtitle)
    }
}
