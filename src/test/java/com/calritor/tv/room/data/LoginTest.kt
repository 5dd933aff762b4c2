package com.calritor.tv.room.data

import android.app.Application
import android.os.Looper
import app.datasource.BaseStateViewModel
import app.datasource.LoginStatus
import app.datasource.LoginXtreamDataSource
import app.datasource.doLoginCoroutine
import app.glide.ProtocolUtils
import com.calritor.tv.requestBuild.RequestBuild
import com.calritor.tv.room.db.entity.UserEntity
import kotlinx.coroutines.launch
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
import stubs.portal.PortalServer
import java.io.File
import java.nio.file.Paths
import java.time.LocalDate
import java.time.ZoneId
import java.util.Date
import com.calritor.tv.installRequestBuilder
import com.calritor.tv.waitFor

/** Logins through the app's login data sources against the portal stand-in (stubs/portal). */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class LoginTest {
    private lateinit var server: PortalServer
    private var source: BaseStateViewModel? = null
    private val context get() = RuntimeEnvironment.getApplication()

    @Before
    fun setUp() {
        server = PortalServer.start(0, Paths.get("stubs/portal/portal-data.json"))
        // As App.onCreate: the assets under libs/ go to <data>/server, where RequestBuild loads them.
        installRequestBuilder()
    }

    @After
    fun tearDown() {
        source?.dispose() // stops the portal watchdog of a Stalker login
        server.stop()
    }

    /** Runs the app's doLoginCoroutine on the source's scope; gives the login states the screens saw. */
    private fun login(user: UserEntity, source: BaseStateViewModel, params: HashMap<String, String> = HashMap()): List<LoginStatus> {
        ProtocolUtils.configureFromUser(user, true)
        this.source = source
        val states = ArrayList<LoginStatus>()
        source.loginState.observeForever { if (it != null) states.add(it) }
        val job = source.scope.launch { doLoginCoroutine(this, source, params) }
        waitFor("the login's end") { !job.isActive }
        return states
    }

    @Test
    fun stalkerLoginGetsTokenAndProfile() {
        val source = LoginStalkerDataSource(context)
        val user = UserEntity(id = 1, protocol = "stalker", serverUrl = server.url() + "/c/", mac = "00:1A:79:00:00:01")
        val states = login(user, source)

        assertTrue(RequestBuild.getParam("token")!!.isNotEmpty())
        assertEquals("0", source.profileInfo!!.status)
        assertEquals("Living room", source.profileInfo!!.name)
        assertEquals(LocalDate.now().plusDays(365).toString(), RequestBuild.getParam("expireDate"))
        assertEquals(LoginStatus(4, 0), states.last())

        // A PIN that the portal does not set ends as the PIN failure.
        val setPin = source.scope.launch { source.loginSetPin(this, "1234") }
        waitFor("the PIN's answer") { !setPin.isActive }
        assertEquals(LoginStatus(6, 3), states.last())
    }

    @Test
    fun xtreamLoginGetsTheExpiry() {
        val source = LoginXtreamDataSource(context)
        val user = UserEntity(id = 2, protocol = "xtream", serverUrl = server.url(), user = "demo", psw = "demo1234")
        val states = login(user, source)

        val expiry = LocalDate.now().plusDays(181).atStartOfDay(ZoneId.systemDefault()).toEpochSecond()
        assertEquals(Date(expiry * 1000).toString(), RequestBuild.getParam("expireDate"))
        assertTrue(RequestBuild.getParamBoolean("isLoginFinish"))
        assertTrue(states.any { it.type == 2 })
    }

    @Test
    fun unknownMacIsRefused() {
        val source = LoginStalkerDataSource(context)
        val user = UserEntity(id = 3, protocol = "stalker", serverUrl = server.url() + "/c/", mac = "00:1A:79:00:00:99")
        val states = login(user, source)

        val refused = states.last()
        assertEquals(3, refused.type)
        assertEquals(2, refused.subType)
        assertTrue(refused.info, refused.info.contains("is not registered"))
        assertTrue(!RequestBuild.getParamBoolean("isLoginFinish"))
    }
}
