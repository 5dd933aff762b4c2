package app.settings2

import android.app.Application
import android.os.Looper
import app.datasource.BaseStateViewModel
import app.datasource.LoadState
import app.datasource.LoginXtreamDataSource
import app.datasource.doLoginCoroutine
import app.glide.ProtocolUtils
import app.programs.VodInfo2
import com.calritor.tv.requestBuild.RequestBuild
import com.calritor.tv.room.data.DataRepository
import com.calritor.tv.room.data.LoginStalkerDataSource
import com.calritor.tv.room.db.StalkerDatabase
import com.calritor.tv.room.db.entity.UserEntity
import com.calritor.tv.room.network.ApiService
import kotlinx.coroutines.launch
import network.http.HttpServerApi
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import retrofit2.Retrofit
import stubs.portal.PortalServer
import java.io.File
import java.nio.file.Paths
import com.calritor.tv.installRequestBuilder
import com.calritor.tv.waitFor

/** Films and series through VodViewModel, against the portal stand-in (stubs/portal), after a login. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class VodViewModelTest {
    private lateinit var server: PortalServer
    private var login: BaseStateViewModel? = null
    private var viewModel: VodViewModel? = null
    private val context get() = RuntimeEnvironment.getApplication()

    @Before
    fun setUp() {
        server = PortalServer.start(0, Paths.get("stubs/portal/portal-data.json"))
        // As App.onCreate: the assets under libs/ go to <data>/server, where RequestBuild loads them.
        installRequestBuilder()
    }

    @After
    fun tearDown() {
        viewModel?.reset()
        login?.dispose()
        server.stop()
        StalkerDatabase.instance?.close()
        StalkerDatabase.instance = null
    }

    /** Logs user in for contentType ("vod" or "series") and opens the VOD screens' view model. */
    private fun open(user: UserEntity, contentType: String): VodViewModel {
        ProtocolUtils.contentType = contentType
        ProtocolUtils.configureFromUser(user, true)
        val source = if (user.protocol == UserEntity.Protocol_Xtream) LoginXtreamDataSource(context) else LoginStalkerDataSource(context)
        login = source
        val job = source.scope.launch { doLoginCoroutine(this, source, HashMap()) }
        waitFor { !job.isActive }
        val repository = DataRepository(context, context.getSharedPreferences("settings", 0),
            HttpServerApi(Retrofit.Builder().baseUrl("http://localhost/").build().create(ApiService::class.java)))
        repository.activeUser = user
        return VodViewModel(repository).also { viewModel = it; it.setPortalActive(true) }
    }

    private fun waitFor(condition: () -> Boolean) = waitFor("the condition", done = condition)

    private fun films(vm: VodViewModel, cateId: String): List<String?> =
        (0 until vm.getCount(cateId)).map { vm.dataSource.getCategoryItemAt(it, cateId)?.originalTitle }

    private fun stalker() = UserEntity(id = 1, protocol = "stalker", serverUrl = server.url() + "/c/", mac = "00:1A:79:00:00:01")

    @Test
    fun stalkerCategoriesAndAPageOfFilmsLoad() {
        val vm = open(stalker(), "vod")
        waitFor { vm.state.value == LoadState.READY }
        // The portal's own "*" (all films) comes first among its categories.
        assertEquals(listOf("SearchId", "HistoryId", "FavId", "*", "10", "11", "12", "13"), vm.categories.map { it.name })
        assertEquals("Comedy", vm.getCate("11")!!.title)

        vm.selectCate("11")
        waitFor { vm.getCount("11") > 0 && films(vm, "11").none { it == null } }
        assertEquals(setOf("The Long Weekend", "Second Helpings"), films(vm, "11").toSet())
        val film = vm.dataSource.getCategoryItemAt(0, "11")!!
        assertEquals("11", film.title)
        assertFalse(vm.isPlayable(film)) // not censored
    }

    @Test
    fun seriesSeasonsAndEpisodesLoad() {
        val vm = open(stalker(), "series")
        waitFor { vm.state.value == LoadState.READY }
        vm.selectCate("20")
        waitFor { films(vm, "20").contains("Harbour Precinct") }
        val show = vm.dataSource.findFilm("201")!!
        assertTrue(VodViewModel.hasChildren(show))

        vm.loadSeries(0, show)
        waitFor { show.episodes.size == 2 }
        assertEquals(listOf("Season 1", "Season 2"), show.episodes.map { it.name })
        val season = show.episodes[0]
        vm.loadSeries(0, season)
        waitFor { season.children.size == 3 }
        assertEquals(listOf("201:1:1", "201:1:2", "201:1:3"), season.children.map { it.id })
        assertEquals(listOf("201:1", "201:1:2"), VodViewModel.collectIds(season.children[1]))
    }

    @Test
    fun xtreamCategoriesAndStreamsLoad() {
        val user = UserEntity(id = 2, protocol = "xtream", serverUrl = server.url(), user = "demo", psw = "demo1234")
        val vm = open(user, "vod")
        waitFor { vm.categories.size > 3 }
        assertEquals(listOf("SearchId", "HistoryId", "FavId", "10", "11", "12", "13"), vm.categories.map { it.name })

        vm.selectCate("10")
        waitFor { vm.getCount("10") == 3 }
        assertEquals(setOf("Harbour Lights", "Ridge Runner", "Paper Tigers"), films(vm, "10").toSet())
        assertEquals(LoadState.READY, vm.state.value)
    }

    /** A film marked favourite is in the favourites at once, and again (from the database) after a new start. */
    @Test
    fun aFavouriteFilmIsKeptInTheFavourites() {
        val vm = open(stalker(), "vod")
        waitFor { vm.state.value == LoadState.READY }
        vm.selectCate("11")
        waitFor { films(vm, "11").contains("Second Helpings") }
        val film = vm.dataSource.findFilm("104")!!
        assertEquals(VodViewModel.FavResult.SUCCESS, vm.toggleFavorite("104", true))
        assertEquals(VodViewModel.FavResult.EXISTS, vm.toggleFavorite("104", true))
        assertEquals(listOf<VodInfo2?>(film), vm.dataSource.filmsByGenre["FavId"])

        var saved = false
        vm.saveData { saved = true }
        waitFor { saved }
        val restarted = vm.repository.startVod()
        waitFor { restarted.filmsByGenre["FavId"]?.isNotEmpty() == true }
        assertEquals(listOf("Second Helpings"), restarted.filmsByGenre["FavId"]!!.map { it?.originalTitle })
        assertTrue(restarted.savedFilms.containsKey("104"))
        assertTrue(vm.isFavorite("104"))
    }
}
