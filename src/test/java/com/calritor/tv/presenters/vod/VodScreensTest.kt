package com.calritor.tv.presenters.vod

import android.os.Looper
import android.view.KeyEvent
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.adapters.VideoDetailAdapter
import app.portal.PortalsFragment
import app.settings2.LoginViewModel
import app.vod.VideoDetailFragment
import com.calritor.onlinetv1.R
import com.calritor.tv.player.SurfaceRenderView
import com.calritor.tv.presenters.portal.PortalsActivity
import com.calritor.tv.requestBuild.RequestBuild
import com.calritor.tv.room.db.StalkerDatabase
import com.calritor.tv.room.db.entity.UserEntity
import com.calritor.tvrecyclerview.VerticalGridView
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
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
import stubs.portal.PortalServer
import java.io.File
import java.nio.file.Paths
import java.time.Duration
import kotlinx.coroutines.job
import kotlinx.coroutines.joinAll
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeoutOrNull
import com.calritor.tv.installRequestBuilder
import com.calritor.tv.accountCards
import com.calritor.tv.hasText

/**
 * Films and series as a user gets them: an account opened from the account list shows its VOD
 * screen, filled from the portal stand-in (stubs/portal), and a film or an episode plays from its
 * detail.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w960dp-h540dp-land-television-xhdpi")
class VodScreensTest {
    private lateinit var server: PortalServer
    private val context get() = RuntimeEnvironment.getApplication()
    private var vod: VodActivity? = null

    @Before
    fun setUp() {
        server = PortalServer.start(0, Paths.get("stubs/portal/portal-data.json"))
        // As App.onCreate: the assets under libs/ go to <data>/server, where RequestBuild loads them.
        installRequestBuilder()
        // Every stream the portal links to opens in the platform's (shadow) player: 10 minutes long.
        ShadowMediaPlayer.setMediaInfoProvider { ShadowMediaPlayer.MediaInfo(600_000, 50) }
    }

    @After
    fun tearDown() {
        val repository = vod?.viewModel?.repository
        vod?.viewModel?.reset()
        repository?.loginDataSource?.dispose()
        // The background saves (the account list, the login's token) end before the database
        // closes: none may open it again under the next test.
        runBlocking {
            withTimeoutOrNull(10_000) {
                listOfNotNull(repository?.scope, repository?.loginDataSource?.scope).flatMap { it.coroutineContext.job.children.toList() }.joinAll()
            }
        }
        server.stop()
        // The request builder's parameters outlive the test: the next one starts not logged in.
        LoginViewModel.resetLoginFinish()
        StalkerDatabase.instance?.close()
        StalkerDatabase.instance = null
    }

    private val step = Duration.ofMillis(50)

    private fun idle() = com.calritor.tv.idle(step)

    private fun waitFor(what: String, done: () -> Boolean) = com.calritor.tv.waitFor(what, step, done)

    /** The account list: the account's card is clicked; its films or series screen opens. */
    private fun openFromAccountList(user: UserEntity): VodActivity {
        val screen = Robolectric.buildActivity(PortalsActivity::class.java).setup()
        val list = screen.get()
        list.userViewModel.repository.userDataSource.upsertUser(user)
        screen.pause().resume()
        val cards = accountCards(list)
        val index = cards.entities.indexOfFirst { it.serverName == user.serverName }
        cards.entityListener!!.onChange(index, cards.entities[index])
        val started = shadowOf(list).nextStartedActivity
        assertEquals(VodActivity::class.java.name, started.component!!.className)
        return Robolectric.buildActivity(VodActivity::class.java, started).setup().also { vodScreens[it.get()] = it }.get().also { vod = it }
    }

    private fun screenOf(activity: VodActivity) = activity.supportFragmentManager.findFragmentByTag("VodFragment") as VodFragment

    /** The texts (view id) of the rows a list shows. */
    private fun shown(list: RecyclerView, id: Int): List<String> =
        (0 until list.childCount).map { list.getChildAt(it).findViewById<TextView>(id).text.toString() }

    private fun stalker(name: String, mode: String) =
        UserEntity(id = 31, protocol = "stalker", serverName = name, serverUrl = server.url() + "/c/", mac = "00:1A:79:00:00:01", mode = mode)

    private fun xtream(name: String, mode: String) =
        UserEntity(id = 32, protocol = "xtream", serverName = name, serverUrl = server.url(), user = "demo", psw = "demo1234", mode = mode)

    @Test
    fun stalkerFilmsOpenFillAPageAtATimeAndAFilmPlays() {
        val activity = openFromAccountList(stalker("Films", "vod"))
        val screen = screenOf(activity)
        // The account logs in, its source starts and the screen fills: categories, then the first
        // category's (all films) first page.
        waitFor("categories") { screen.categories_view.adapter != null && screen.categories_view.childCount > 3 }
        assertEquals(listOf("Search", "Watch history", "Favorites", "All", "Action", "Comedy", "Drama", "Nightlife"), shown(screen.categories_view, R.id.genre_name))
        val films = screen.films_view
        waitFor("films") { films.childCount > 0 }
        assertEquals("*", activity.viewModel.currentCateId)
        // 16 films: the portal's first page holds 14, the grid shows them and counts all 16.
        assertEquals(16, films.adapter!!.itemCount)
        assertEquals("Paper Tigers", shown(films, R.id.title)[0])
        assertEquals(14, (0 until 15).count { activity.viewModel.dataSource.getCategoryItemAt(it, "*") != null })
        assertEquals("1 / 16", screen.vod_total.text.toString())

        // Down the grid to the last film: its page is asked for and shown.
        films.selectedPosition = 14
        waitFor("second page") { films.findViewHolderForAdapterPosition(14)?.itemView?.findViewById<TextView>(R.id.title)?.text?.isNotEmpty() == true }
        assertEquals("The Long Road Home", films.findViewHolderForAdapterPosition(14)!!.itemView.findViewById<TextView>(R.id.title).text.toString())

        // The film is picked: the player opens on it with its detail; Play plays the portal's link.
        val player = pick(activity, films, 14)
        val detail = detail(player)
        assertEquals("The Long Road Home", detail.nameView.text.toString())
        assertEquals("A soldier walks home across a country at peace.", detail.descView.text.toString())
        play(detail)
        awaitPlaying(player)
        assertEquals(server.url() + "/streams/vod/115.mp4", player.player.uri.toString())

        // The remote's play/pause opens the controls on their pause button and pauses; the
        // controls seek forward and play again.
        player.onKeyUp(KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE, KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE))
        idle()
        val controls = player.supportFragmentManager.findFragmentByTag("VodInfoFragment") as VodPlayControlsFragment
        assertFalse(player.player.isPlaying)
        controls.fastForwardButton.performClick()
        controls.seekBar.performClick()
        controls.pauseButton.performClick()
        waitFor("seek") { player.player.isPlaying && player.player.getCurrentPosition() >= 6_000 }

        // Leaving the player keeps the film as not ended, first in the watch history.
        screen(player).pause()
        idle()
        val history = activity.viewModel.dataSource.filmsByGenre["HistoryId"]!!
        assertEquals("The Long Road Home", history[0]!!.originalTitle)
        assertTrue(activity.viewModel.status.position >= 6_000)
    }

    /** Films of an open category show no lock; the focus onto the censored category asks the password. */
    @Test
    fun onlyTheCensoredCategoryAsksThePassword() {
        val activity = openFromAccountList(stalker("Films", "vod"))
        val screen = screenOf(activity)
        val films = screen.films_view
        waitFor("films") { films.childCount > 0 && screen.categories_view.childCount > 7 }
        assertTrue((0 until films.childCount).all { films.getChildAt(it).findViewById<View>(R.id.iv).foreground == null })
        val password = { screen.childFragmentManager.findFragmentByTag("PasswordDialog") }
        assertEquals(null, password())
        val categories = screen.categories_view
        (0 until categories.childCount).map { categories.getChildAt(it) }
            .first { it.findViewById<TextView>(R.id.genre_name).text.toString() == "Nightlife" }.requestFocus()
        waitFor("the password dialog") { password() != null }
    }

    /** Back while the account still logs in (no source yet) leaves for the account list. */
    @Test
    fun backWhileLoggingInReturnsToTheAccountList() {
        val activity = openFromAccountList(stalker("Films", "vod"))
        activity.onBackPressed()
        assertEquals(PortalsActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
        assertTrue(activity.isFinishing)
    }

    @Test
    fun xtreamFilmsFillAfterAnotherAccountAndAFilmPlays() {
        // A first account's screen is left; the next account's screen binds to that account's source.
        val first = openFromAccountList(stalker("Films", "vod"))
        waitFor("first screen") { screenOf(first).categories_view.adapter != null }
        first.finish()
        vodScreens[first]!!.pause().stop().destroy()
        val activity = openFromAccountList(xtream("Xtream films", "vod"))
        val screen = screenOf(activity)
        waitFor("categories") { screen.categories_view.adapter != null && screen.categories_view.childCount > 3 }
        assertEquals(listOf("Search", "Watch history", "Favorites", "Action", "Comedy", "Drama", "Nightlife"), shown(screen.categories_view, R.id.genre_name))
        // The first category's films come in the background and fill the grid.
        waitFor("films") { screen.films_view.childCount == 3 }
        assertEquals("10", activity.viewModel.currentCateId)
        assertEquals(setOf("Harbour Lights", "Ridge Runner", "Paper Tigers"), shown(screen.films_view, R.id.title).toSet())

        val position = shown(screen.films_view, R.id.title).indexOf("Ridge Runner")
        val player = pick(activity, screen.films_view, position)
        val detail = detail(player)
        assertEquals("Ridge Runner", detail.nameView.text.toString())
        play(detail)
        awaitPlaying(player)
        assertEquals(server.url() + "/movie/demo/demo1234/102.mkv", player.player.uri.toString())
    }

    /** A series account: the show's detail lists its seasons and a season's episodes; the episode chosen plays (then, its player). */
    private fun episodePlays(user: UserEntity, link: String, then: (VodPlayActivity) -> Unit = {}) {
        val activity = openFromAccountList(user)
        val screen = screenOf(activity)
        waitFor("series") { screen.films_view.childCount > 0 && shown(screen.films_view, R.id.title).contains("Harbour Precinct") }
        val player = pick(activity, screen.films_view, shown(screen.films_view, R.id.title).indexOf("Harbour Precinct"))
        val detail = detail(player)
        assertEquals("Harbour Precinct", detail.nameView.text.toString())
        // Focus on "more" shows the seasons, focus on a season its episodes.
        focus(detail, 0, "more")
        waitFor("seasons") { rows(detail, 1).size == 2 }
        assertEquals(listOf("Season 1", "Season 2"), rows(detail, 1).map { it.title })
        focus(detail, 1, rows(detail, 1)[0].id)
        waitFor("episodes") { rows(detail, 2).size == 3 }
        click(detail, 2, rows(detail, 2)[1].id)
        awaitPlaying(player)
        assertEquals(link, player.player.uri.toString())
        then(player)
    }

    @Test
    fun aStalkerEpisodePlays() = episodePlays(stalker("Series", "series"), server.url() + "/streams/series/20112.mkv")

    @Test
    fun anXtreamEpisodePlays() = episodePlays(xtream("Xtream series", "series"), server.url() + "/series/demo/demo1234/20112.mkv")

    /** Near an episode's end its banner names the next one; OK on the banner plays that one. */
    @Test
    fun okOnTheNextBannerPlaysTheNextEpisode() = episodePlays(stalker("Series", "series"), server.url() + "/streams/series/20112.mkv") { player ->
        player.player.seekTo(591_000)
        waitFor("banner") { player.playNextView.visibility == View.VISIBLE }
        player.onKeyUp(KeyEvent.KEYCODE_DPAD_CENTER, KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DPAD_CENTER))
        // The clock stands still: the episode cannot end by itself meanwhile.
        com.calritor.tv.waitFor("next episode") { player.player.uri.toString() == server.url() + "/streams/series/20113.mkv" }
    }

    /** BACK in the player, after Play closed the detail, shows the detail again. */
    @Test
    fun backAfterPlayShowsTheDetail() {
        val player = playFirstFilm()
        player.onKeyUp(KeyEvent.KEYCODE_BACK, KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK))
        assertTrue(detail(player).dialog?.isShowing == true)
    }

    /** A film paused with the remote's play/pause stays paused when another screen comes over the player. */
    @Test
    fun aPausedFilmStaysPausedWhenThePlayerIsCovered() {
        val player = playFirstFilm()
        player.onKeyUp(KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE, KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE))
        idle()
        assertFalse(player.player.isPlaying)
        screen(player).pause()
        idle()
        assertFalse(player.player.isPlaying)
    }

    /** In the favourites' edit mode (long OK), OK marks a film; MENU, Delete takes only the marked one, and no apps menu opens. */
    @Test
    fun deleteInTheFavouritesKeepsAnUnmarkedFilm() {
        val activity = openFromAccountList(stalker("Films", "vod"))
        val screen = screenOf(activity)
        waitFor("films") { screen.films_view.childCount > 1 }
        val (deleted, kept) = (0..1).map { activity.viewModel.dataSource.getCategoryItemAt(it, "*")!! }
        listOf(deleted, kept).forEach { activity.viewModel.toggleFavorite(it.country, true) }
        screen.categories_view.findViewHolderForAdapterPosition(2)!!.itemView.requestFocus()
        waitFor("favourites") { screen.films_view.childCount == 2 && shown(screen.films_view, R.id.title)[0] == deleted.originalTitle }
        screen.films_view.getChildAt(0).requestFocus()
        fun key(action: Int, code: Int, held: Long = 0) = activity.dispatchKeyEvent(KeyEvent(0, held, action, code, if (held > 0) 1 else 0))
        key(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_CENTER, 1_000)
        key(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DPAD_CENTER, 1_000)
        idle()
        key(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_CENTER)
        key(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DPAD_CENTER)
        key(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MENU)
        key(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_MENU)
        idle()
        val menu = screen.childFragmentManager.findFragmentByTag("VodEditMenu")!!.requireView().findViewById<RecyclerView>(R.id.pop_list)
        (0 until menu.childCount).map { menu.getChildAt(it) }.first { hasText(it, context.getString(R.string.Delete)) }.performClick()
        waitFor("deleted") { activity.viewModel.dataSource.filmsByGenre["FavId"]!!.size < 2 }
        assertEquals(listOf(kept.originalTitle), activity.viewModel.dataSource.filmsByGenre["FavId"]!!.map { it!!.originalTitle })
        assertEquals(null, activity.supportFragmentManager.findFragmentByTag("Apps"))
    }

    /** Recreated by the system (a configuration change) over the favourites' edit menu, the screen drops the menu, whose listener is gone; its films still open. */
    @Test
    fun editMenuIsGoneAfterRecreation() {
        val activity = openFromAccountList(stalker("Films", "vod"))
        val screen = screenOf(activity)
        waitFor("films") { screen.films_view.childCount > 0 }
        activity.viewModel.toggleFavorite(activity.viewModel.dataSource.getCategoryItemAt(0, "*")!!.country, true)
        screen.categories_view.findViewHolderForAdapterPosition(2)!!.itemView.requestFocus()
        waitFor("favourites") { screen.films_view.childCount == 1 }
        screen.films_view.getChildAt(0).requestFocus()
        // MENU enters the edit mode, MENU again opens its menu.
        repeat(2) { listOf(KeyEvent.ACTION_DOWN, KeyEvent.ACTION_UP).forEach { activity.dispatchKeyEvent(KeyEvent(it, KeyEvent.KEYCODE_MENU)) } }
        idle()
        assertTrue(screen.childFragmentManager.findFragmentByTag("VodEditMenu") != null)
        vodScreens[activity]!!.recreate()
        idle()
        val recreated = vodScreens[activity]!!.get()
        val again = screenOf(recreated)
        assertEquals(null, again.childFragmentManager.findFragmentByTag("VodEditMenu"))
        waitFor("categories again") { again.categories_view.findViewHolderForAdapterPosition(3) != null }
        again.categories_view.findViewHolderForAdapterPosition(3)!!.itemView.requestFocus()
        waitFor("all films") { again.films_view.childCount > 0 }
        assertEquals("Paper Tigers", detail(pick(recreated, again.films_view, 0)).nameView.text.toString())
    }

    private fun rows(detail: VideoDetailFragment, column: Int): List<VideoDetailAdapter.ItemData> {
        val grid = detail.gridViews[column] as RecyclerView
        return if (grid.visibility != View.VISIBLE) emptyList() else (grid.adapter as VideoDetailAdapter).items.map { it as VideoDetailAdapter.ItemData }
    }

    /** The row of the detail's column with the id gets the focus (as the remote moves it there). */
    private fun focus(detail: VideoDetailFragment, column: Int, id: String) {
        val adapter = (detail.gridViews[column] as RecyclerView).adapter as VideoDetailAdapter
        waitFor("row $id") { rows(detail, column).any { it.id == id } }
        adapter.itemCallback!!.onChanged(rows(detail, column).first { it.id == id }, true)
        idle()
    }

    /** A click on the grid's card at position: the player screen it starts. */
    private fun pick(activity: VodActivity, films: RecyclerView, position: Int): VodPlayActivity {
        films.findViewHolderForAdapterPosition(position)!!.itemView.performClick()
        val started = shadowOf(activity).nextStartedActivity
        assertEquals(VodPlayActivity::class.java.name, started.component!!.className)
        return Robolectric.buildActivity(VodPlayActivity::class.java, started).setup().also { players[it.get()] = it }.get()
    }

    private val vodScreens = HashMap<VodActivity, org.robolectric.android.controller.ActivityController<VodActivity>>()
    private val players = HashMap<VodPlayActivity, org.robolectric.android.controller.ActivityController<VodPlayActivity>>()

    private fun screen(player: VodPlayActivity) = players[player]!!

    private fun detail(player: VodPlayActivity): VideoDetailFragment {
        idle()
        return player.supportFragmentManager.findFragmentByTag("VideoDetailFragment") as VideoDetailFragment
    }

    /** The row of the detail's column with the id is clicked. */
    private fun click(detail: VideoDetailFragment, column: Int, id: String) {
        val grid = detail.gridViews[column] as RecyclerView
        waitFor("row $id") { (grid.adapter as VideoDetailAdapter).items.any { (it as VideoDetailAdapter.ItemData).id == id } && grid.childCount > 0 }
        val position = (grid.adapter as VideoDetailAdapter).items.indexOfFirst { (it as VideoDetailAdapter.ItemData).id == id }
        grid.scrollToPosition(position)
        idle()
        grid.findViewHolderForAdapterPosition(position)!!.itemView.performClick()
        idle()
    }

    private fun play(detail: VideoDetailFragment) = click(detail, 0, "play")

    /** Opens the Stalker account's films, picks the first and plays it from its detail. */
    private fun playFirstFilm(): VodPlayActivity {
        val activity = openFromAccountList(stalker("Films", "vod"))
        val films = screenOf(activity).films_view
        waitFor("films") { films.childCount > 0 }
        val player = pick(activity, films, 0)
        play(detail(player))
        awaitPlaying(player)
        return player
    }

    /** The stream opens; the platform gives the player its surface (Robolectric does not), and it plays. */
    private fun awaitPlaying(player: VodPlayActivity) {
        waitFor("stream") { player.player.uri != null }
        (player.player.renderView as SurfaceRenderView).let { it.surfaceCreated(it.holder) }
        waitFor("playing") { player.player.isPlaying }
    }
}
