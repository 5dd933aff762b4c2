package com.calritor.tv.presenters.vod

import android.os.Looper
import android.view.KeyEvent
import android.widget.TextView
import androidx.leanback.widget.VerticalGridView
import app.adapter.ActionAdapter
import app.adapter.MainActionAdapter
import app.adapters.VideoDetailAdapter
import app.dialog.ActionFragment
import app.portal.PortalCardAdapter
import app.portal.PortalsFragment
import app.settings2.VodViewModel
import app.vod.CastPosterPathMapper
import app.vod.ImagePosterPathMapper
import app.vod.PersonDetailFragment
import app.vod.TmdbFilmDetailFragment
import app.vod.VideoDetailFragment
import com.calritor.onlinetv1.R
import com.calritor.tv.player.SurfaceRenderView
import com.calritor.tv.presenters.portal.PortalsActivity
import com.calritor.tv.room.data.model.vod.Cast
import com.calritor.tv.room.db.StalkerDatabase
import com.calritor.tv.room.db.entity.UserEntity
import com.calritor.tv.room.network.HttpOpenSubtitle
import com.calritor.tv.room.network.HttpTmdb
import com.calritor.tvrecyclerview.VerticalGridView as TvVerticalGridView
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowMediaPlayer
import stubs.opensubtitles.OpenSubtitlesServer
import stubs.portal.PortalServer
import stubs.tmdb.TmdbServer
import subtitle.ExtSubtitleItem
import subtitle.OpenSubtitleSearchItem
import java.io.File
import java.nio.file.Paths
import com.calritor.tv.accountCards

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

    @Before
    fun setUp() {
        portal = PortalServer.start(0, Paths.get("stubs/portal/portal-data.json"))
        tmdb = TmdbServer.start(0, Paths.get("stubs/tmdb/tmdb-data.json"))
        subtitles = OpenSubtitlesServer.start(0, Paths.get("stubs/opensubtitles/opensubtitles-data.json"))
        HttpTmdb.baseUrl = tmdb.url()
        HttpOpenSubtitle.baseUrl = subtitles.url()
        // Every stream the portal links to opens in the platform's (shadow) player.
        ShadowMediaPlayer.setMediaInfoProvider { ShadowMediaPlayer.MediaInfo(600_000, 50) }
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

    private val step = java.time.Duration.ofMillis(50)

    private fun idle() = com.calritor.tv.idle(step)

    private fun waitFor(what: String, done: () -> Boolean) = com.calritor.tv.waitFor(what, step, done)

    /**
     * Behind the licence check, as a user goes: a Stalker films account on the portal stand-in is
     * opened from the account list, and the film named name is picked in its films grid: the
     * player screen opens on it with its detail.
     */
    private fun openFilm(name: String): VodPlayActivity {
        val accounts = Robolectric.buildActivity(PortalsActivity::class.java).setup()
        val list = accounts.get()
        val user = UserEntity(id = 41, protocol = "stalker", serverName = "Films", serverUrl = portal.url() + "/c/",
            mac = "00:1A:79:00:00:01", mode = "vod")
        list.userViewModel.repository.userDataSource.upsertUser(user)
        accounts.pause().resume()
        val cards = accountCards(list)
        val index = cards.entities.indexOfFirst { it.serverName == "Films" }
        cards.entityListener!!.onChange(index, cards.entities[index])
        val vod = Robolectric.buildActivity(VodActivity::class.java, shadowOf(list).nextStartedActivity).setup().get()
        viewModel = vod.viewModel
        val films = (vod.supportFragmentManager.findFragmentByTag("VodFragment") as VodFragment).films_view
        waitFor("films") { films.childCount > 0 }
        val position = (0 until films.adapter!!.itemCount).first { viewModel.dataSource.getCategoryItemAt(it, "*")?.originalTitle == name }
        films.selectedPosition = position
        waitFor("film") { films.findViewHolderForAdapterPosition(position)?.itemView?.findViewById<TextView>(R.id.title)?.text.toString() == name }
        films.findViewHolderForAdapterPosition(position)!!.itemView.performClick()
        return Robolectric.buildActivity(VodPlayActivity::class.java, shadowOf(vod).nextStartedActivity).setup().get()
    }

    private fun detail(activity: VodPlayActivity) =
        activity.supportFragmentManager.findFragmentByTag("VideoDetailFragment") as VideoDetailFragment

    private fun actions(detail: VideoDetailFragment) = (detail.gridViews[0] as VerticalGridView).adapter as VideoDetailAdapter

    /** The detail's action row with the id is clicked. */
    private fun clickAction(detail: VideoDetailFragment, id: String) {
        val grid = detail.gridViews[0] as VerticalGridView
        val position = actions(detail).items.indexOfFirst { (it as VideoDetailAdapter.ItemData).id == id }
        grid.scrollToPosition(position)
        waitFor("action $id") { grid.findViewHolderForAdapterPosition(position) != null }
        grid.findViewHolderForAdapterPosition(position)!!.itemView.performClick()
        idle()
    }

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
        clickAction(detail, "related")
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
        waitFor("cast row") { detail.castsView.findViewHolderForAdapterPosition(0) != null }
        detail.castsView.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        idle()
        val person = activity.supportFragmentManager.findFragmentByTag("PersonDetailFragment") as PersonDetailFragment
        waitFor("person") { person.personNameView.text.isNotEmpty() }
        assertEquals("Tom Becker", person.personNameView.text.toString())
        assertEquals("Kiel, Germany", person.personBirthPlaceView.text.toString())
        assertTrue(person.personDescView.text.startsWith("Tom Becker grew up in a fishing town"))
        assertEquals(activity.getString(R.string.representative_work, "2 >"), person.personFilmsTitleView.text.toString())
    }

    @Test
    fun aCastMemberWithoutAPhotoShowsTheName() {
        val detail = detail(openFilm("Ridge Runner"))
        // Sam Cole, the second of the cast, has no profile photo on TMDB.
        waitFor("cast rows") { detail.castsView.findViewHolderForAdapterPosition(1) != null }
        val row = detail.castsView.findViewHolderForAdapterPosition(1)!!.itemView
        assertEquals("Sam Cole", row.findViewById<TextView>(R.id.tmdb_cast_name).text.toString())
    }

    /** The player's subtitle menu: the search result in language lang is chosen. */
    private fun chooseSubtitle(activity: VodPlayActivity, lang: String): OpenSubtitleSearchItem {
        activity.showPanel("Subtitle_List")
        idle()
        val menu = activity.supportFragmentManager.findFragmentByTag("LiveActionFragmentTag") as ActionFragment
        val menus = (menu.requireView().findViewById<VerticalGridView>(R.id.action_view).adapter as MainActionAdapter).action.datas
        val subtitleMenu = menus.map { it as ActionAdapter.ActionBean }.first { it.id == "Subtitle_List" }
        val row = subtitleMenu.datas.map { it as ActionAdapter.ItemData }.first { (it.extData as? OpenSubtitleSearchItem)?.lang == lang }
        subtitleMenu.onItemViewListener!!.onResult(row)
        return row.extData as OpenSubtitleSearchItem
    }

    @Test
    fun subtitleIsSearchedDownloadedAndHandedToThePlayer() {
        val activity = openFilm("Harbour Lights")
        // Once TMDB knows the film, its subtitles are searched: the results are the player's choices.
        waitFor("subtitle search") { activity.player.extSubtitles.any { it is OpenSubtitleSearchItem } }
        assertEquals(listOf("Harbour Lights-en", "Harbour Lights-de"),
            activity.player.extSubtitles.filterIsInstance<OpenSubtitleSearchItem>().map { "${it.title}-${it.lang}" })

        // The film plays from its detail.
        clickAction(detail(activity), "play")
        waitFor("stream") { activity.player.uri != null }
        (activity.player.renderView as SurfaceRenderView).let { it.surfaceCreated(it.holder) }
        waitFor("playing") { activity.player.isPlaying }

        val english = chooseSubtitle(activity, "en")

        // It is downloaded from the stand-in and handed to the player as a file.
        waitFor("subtitle file") { activity.player.extSubtitles.any { it is ExtSubtitleItem } }
        val file = activity.player.extSubtitles.filterIsInstance<ExtSubtitleItem>().single()
        assertEquals(5001, file.id)
        assertEquals("en", file.language)
        assertTrue(File(file.source()).readText().contains("Fog again. Nothing moves in the harbour tonight."))
        assertEquals(file, english.subtitle)
        assertEquals(5001, activity.player.extSubtitleLanguage)
    }

    @Test
    fun aRefusedDownloadHandsNothingToThePlayer() {
        // The stand-in's day quota is used up: a download answers with a message and no link.
        subtitles.stop()
        val data = File.createTempFile("opensubtitles", ".json").apply { deleteOnExit() }
        data.writeText(File("stubs/opensubtitles/opensubtitles-data.json").readText().replace("\"daily_downloads\": 20", "\"daily_downloads\": 0"))
        subtitles = OpenSubtitlesServer.start(0, data.toPath())
        HttpOpenSubtitle.baseUrl = subtitles.url()
        val activity = openFilm("Harbour Lights")
        waitFor("subtitle search") { activity.player.extSubtitles.any { it is OpenSubtitleSearchItem } }

        val english = chooseSubtitle(activity, "en")
        waitFor("download answer") { viewModel.subtitleLive.value?.first == viewModel.subtitleRequestId }
        assertEquals(null, viewModel.subtitleLive.value!!.second)
        assertTrue(activity.player.extSubtitles.none { it is ExtSubtitleItem })
        assertEquals(null, english.subtitle)
    }
}
