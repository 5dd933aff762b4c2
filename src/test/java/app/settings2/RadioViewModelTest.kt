package app.settings2

import android.app.Application
import android.os.Looper
import app.datasource.GenreChannelPosition
import app.datasource.LoadState
import app.datasource.doLoginCoroutine
import app.glide.ProtocolUtils
import com.calritor.tv.requestBuild.RequestBuild
import com.calritor.tv.room.data.DataRepository
import com.calritor.tv.room.data.LoginStalkerDataSource
import com.calritor.tv.room.db.StalkerDatabase
import com.calritor.tv.room.db.entity.UserEntity
import com.calritor.tv.room.network.ApiService
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import network.http.HttpServerApi
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import retrofit2.Retrofit
import stubs.portal.PortalServer
import java.io.File
import java.nio.file.Files
import java.nio.file.Paths
import com.calritor.tv.installRequestBuilder
import com.calritor.tv.waitFor

/** The radio through RadioViewModel, after a Stalker login, against the portal stand-in (stubs/portal). */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class RadioViewModelTest {
    private lateinit var server: PortalServer
    private val login by lazy { LoginStalkerDataSource(context) }
    private val models = ArrayList<RadioViewModel>()
    private val context get() = RuntimeEnvironment.getApplication()
    private val user = 1L

    /** Starts the portal (with pageItems stations a page), logs account 1 in, and starts the radio. */
    private fun start(pageItems: Int = 14): RadioViewModel {
        val data = Files.createTempFile("portal", ".json")
        Files.writeString(data, Files.readString(Paths.get("stubs/portal/portal-data.json"))
            .replace("\"page_items\": 14", "\"page_items\": $pageItems"))
        server = PortalServer.start(0, data)
        installRequestBuilder()
        ProtocolUtils.configureFromUser(UserEntity(id = user, protocol = "stalker", serverUrl = server.url() + "/c/", mac = "00:1A:79:00:00:01"), true)
        val job = login.scope.launch { doLoginCoroutine(this, login, HashMap()) }
        waitFor("login") { !job.isActive }
        return openRadio()
    }

    private fun openRadio(): RadioViewModel {
        val repository = DataRepository(context, context.getSharedPreferences("settings", 0),
            HttpServerApi(Retrofit.Builder().baseUrl("http://localhost/").build().create(ApiService::class.java)))
        val model = RadioViewModel(repository).also { models.add(it) }
        model.start()
        waitFor("radio ready") { model.radioState.value == LoadState.READY }
        return model
    }

    @After
    fun tearDown() {
        models.forEach { it.stop() }
        login.dispose()
        server.stop()
        StalkerDatabase.instance?.close()
        StalkerDatabase.instance = null
    }

    private fun titles(model: RadioViewModel, genreId: String) = model.getChannels(genreId)!!.map { it?.title }

    @Test
    fun genresAndStationsLoadAndAreStored() {
        val model = start()
        assertEquals(listOf("All", "Jazz", "Classical", "Talk"), (0 until model.getChannelCount(false)).map { model.getGenre(it, false).deepId })

        model.selectGenre("2")
        waitFor("classical stations") { model.getGenreSize("2") == 2 && model.getChannel(1, "2") != null }
        assertEquals(listOf("Classic Hall", "Baroque FM"), titles(model, "2"))

        val save = model.dataRepository.scope.launch { model.saveRadioDbData(null) }
        waitFor("saved") { !save.isActive }
        val db = StalkerDatabase.getInstance(context)
        runBlocking(Dispatchers.IO) {
            assertEquals(listOf("*", "1", "2", "3"), db.radioGenreDao.getByUser(user).map { (it as app.programs.PlaybackState).genreName })
            assertEquals(listOf("Classic Hall", "Baroque FM"), db.radioChannelDao.getChannels(user).map { (it as app.programs.Channel).title })
        }

        // Started again without a finished login, the radio ends as an error.
        LoginViewModel.resetLoginFinish()
        model.start()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(LoadState.ERROR, model.radioState.value)
    }

    @Test
    fun aStationPlaysFromItsLinkAndIsRememberedAsLastPlayed() {
        val model = start()
        model.selectGenre("1")
        waitFor("jazz stations") { model.getGenreSize("1") == 2 && model.getChannel(1, "1") != null }

        model.nextChannel() // from Late Night Jazz to Swing Street, which is saved as the played station
        model.setPlayStatus(model.currentStatus)
        waitFor("play status") { model.playStatus.value?.chnId == "502" }
        model.playAfterUnlock()
        waitFor("stream link") { model.radioInfo.value != null }
        val link = model.radioInfo.value as timeshift.ChannelListState
        assertEquals(model.playRequestId, link.status)
        assertEquals(server.url() + "/streams/radio/swing.mp3", link.url)

        val played = GenreChannelPosition(1, "1", "502")
        val dao = StalkerDatabase.getInstance(context).radioPlayStatusDao
        waitFor("play status saved") { runBlocking(Dispatchers.IO) { dao.getByUser(user) } != null }
        // A new start of the radio reads the last played station back.
        assertEquals(played, openRadio().dataRepository.getPlayStatus())
    }

    @Test
    fun onlyPagePositionsAreRequestedAndPagesLandAtTheirPlace() {
        val model = start(pageItems = 2)
        model.selectGenre("*")
        waitFor("first page") { model.getChannel(1, "*") != null }
        assertEquals(listOf("Late Night Jazz", "Swing Street", null, null, null, null), titles(model, "*"))

        model.requestPosition(3) // inside page 2: not a page start, so nothing is asked
        Thread.sleep(300)
        model.requestPosition(4) // page 3
        waitFor("third page") { model.getChannel(4, "*") != null }
        assertEquals(listOf("Late Night Jazz", "Swing Street", null, null, "Talk City", "Night Talk"), titles(model, "*"))
    }
}
