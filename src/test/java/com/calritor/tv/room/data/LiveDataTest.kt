package com.calritor.tv.room.data

import android.app.Application
import android.os.Looper
import app.datasource.LoadState
import app.datasource.LoginStatus
import app.glide.ProtocolUtils
import app.settings2.LoginViewModel
import com.calritor.tv.requestBuild.RequestBuild
import com.calritor.tv.room.db.StalkerDatabase
import com.calritor.tv.room.db.entity.UserEntity
import com.calritor.tv.room.network.ApiService
import com.calritor.tv.room.network.HttpLive
import network.http.HttpServerApi
import org.junit.After
import org.junit.Assert.assertEquals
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

/** The live sources and the login view model on DataRepository, against the portal stand-in (stubs/portal). */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class LiveDataTest {
    private lateinit var server: PortalServer
    private lateinit var repository: DataRepository
    private val context get() = RuntimeEnvironment.getApplication()

    @Before
    fun setUp() {
        server = PortalServer.start(0, Paths.get("stubs/portal/portal-data.json"))
        // As App.onCreate: the assets under libs/ go to <data>/server, where RequestBuild loads them.
        installRequestBuilder()
        repository = DataRepository(context, context.getSharedPreferences("settings", 0),
            HttpServerApi(Retrofit.Builder().baseUrl(server.url() + "/").build().create(ApiService::class.java)))
    }

    @After
    fun tearDown() {
        repository.loginDataSource.dispose()
        repository.liveDataSource.stop2()
        server.stop()
        StalkerDatabase.instance?.close()
        StalkerDatabase.instance = null
    }

    /** The account becomes the active one and logs in (sendRequest). */
    private fun open(user: UserEntity) {
        repository.selectUser(user)
        ProtocolUtils.configureFromUser(user, true)
        repository.selectProtocol(user.protocol)
        repository.sendRequest(null)
    }

    /** Once logged in, the live source starts and loads its lists. */
    private fun startLive() {
        waitFor("login") { RequestBuild.getParamBoolean("isLoginFinish") }
        repository.liveDataSource.start()
        waitFor("live lists") { repository.liveDataSource.state.value == LoadState.READY }
    }

    private fun names(genreId: String) = repository.liveDataSource.getChannels(genreId)!!.map { it?.name }

    @Test
    fun m3uPlaylistGivesItsChannelsByGroup() {
        var epgUrl: String? = null
        open(UserEntity(id = 11, protocol = "m3u", serverUrl = server.url() + "/playlist.m3u"))
        (repository.liveDataSource as LiveM3uDataSource).epgCallback = LiveM3uDataSource.EpgUrlListener { epgUrl = it }
        startLive()

        val source = repository.liveDataSource
        assertEquals(listOf("All", "News", "Sports", "Kids", "Documentary", "Nightlife"), source.genres.map { it.deepId })
        assertEquals(18, source.getChannelCount("*"))
        assertEquals(listOf("Stand-in News 24", "World Report", "Business Today", "City Channel", "Insider Desk"), names("News"))
        assertEquals(server.url() + "/epg.xml", epgUrl)
    }

    @Test
    fun stalkerGenresThenChannelsPageByPage() {
        open(UserEntity(id = 12, protocol = "stalker", serverUrl = server.url() + "/c/", mac = "00:1A:79:00:00:01"))
        startLive()
        val source = repository.liveDataSource
        assertEquals(listOf("All", "News", "Sports", "Kids", "Documentary", "Nightlife"), source.genres.map { it.deepId })

        // The first page (14 of the 18 channels) comes for the channel in play, the rest in the background.
        waitFor("first page") { source.getChannels("*")?.count { it != null } == 14 }
        assertEquals(18, source.getChannelCount("*"))
        waitFor("second page") { source.getChannels("*")!!.none { it == null } }
        assertEquals("Stand-in News 24", source.getChannelAt(0, "*")!!.name)

        source.requestChannels(HttpLive.LiveChannelRequest().apply { type = HttpLive.RequestType2.REQ_POS; genreId = "2"; update = true })
        waitFor("sports") { source.getChannels("2")?.none { it == null } == true }
        assertTrue(source.getChannels("2")!!.all { it!!.genreId == "2" })
    }

    @Test
    fun xtreamCategoriesAndStreams() {
        open(UserEntity(id = 13, protocol = "xtream", serverUrl = server.url(), user = "demo", psw = "demo1234"))
        startLive()
        val source = repository.liveDataSource
        assertEquals(listOf("", "News", "Sports", "Kids", "Documentary", "Nightlife"), source.genres.map { it.deepId })
        assertEquals(18, source.getChannelCount("*"))
        assertEquals(listOf("Stand-in News 24", "World Report", "Business Today", "City Channel", "Insider Desk"), names("1"))
    }

    @Test
    fun xtreamStreamsFollowTheSortByNameSetting() {
        ProtocolUtils.defaultSortBy = "name" // as SettingsViewModel sets it from the stored setting
        try {
            open(UserEntity(id = 13, protocol = "xtream", serverUrl = server.url(), user = "demo", psw = "demo1234"))
            startLive()
            assertEquals(listOf("Business Today", "City Channel", "Insider Desk", "Stand-in News 24", "World Report"), names("1"))
        } finally {
            ProtocolUtils.defaultSortBy = "number"
        }
    }

    @Test
    fun loginViewModelSignsInWithLoginAndPassword() {
        // This box is not registered: the portal asks for a login and password.
        open(UserEntity(id = 14, protocol = "stalker", serverUrl = server.url() + "/c/", mac = "00:1A:79:00:00:77"))
        val viewModel = LoginViewModel(repository)
        val states = ArrayList<LoginStatus>()
        viewModel.profileLiveData.observeForever { if (it != null) states.add(it) }
        waitFor("refusal") { states.lastOrNull()?.type == 3 }

        viewModel.loginWithCredentials("anna", "wrong")
        waitFor("wrong password") { states.count { it.type == 3 } == 2 }
        assertEquals(2, states.last().subType)
        assertTrue(states.last().info, states.last().info.contains("Enter your login and password"))

        viewModel.loginWithCredentials("anna", "anna1234")
        waitFor("login") { states.last() == LoginStatus(4, 0) }
        assertTrue(RequestBuild.getParamBoolean("isLoginFinish"))
    }
}
