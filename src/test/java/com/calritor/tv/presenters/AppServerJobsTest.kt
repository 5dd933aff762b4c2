package com.calritor.tv.presenters

import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.adapter.PortalAdapter
import app.glide.AppConfig
import app.settings.SettingsFragment
import com.calritor.onlinetv1.R
import com.calritor.tv.presenters.portal.PortalsActivity
import com.calritor.tv.presenters.upgrade.UpgradeActivity
import com.calritor.tv.room.db.StalkerDatabase
import com.calritor.tvrecyclerview.VerticalGridView
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import stubs.appserver.AppServer
import ui.upgrade.UpgradeAskDialog
import java.io.File
import android.view.KeyEvent
import android.widget.EditText
import app.dialog.PasswordDialogFragment
import app.portal.PortalCardAdapter
import app.portal.PortalsFragment
import app.portal.QrCodeDialogFragment
import kotlinx.coroutines.launch
import app.datasource.LoginXtreamDataSource
import app.datasource.doLoginCoroutine
import app.glide.ProtocolUtils
import com.calritor.tv.requestBuild.RequestBuild
import com.calritor.tv.room.db.entity.UserEntity
import stubs.portal.PortalServer
import java.time.LocalDate
import java.time.ZoneId
import java.util.Date
import java.nio.file.Paths
import com.calritor.tv.idle
import com.calritor.tv.waitFor
import com.calritor.tv.accountCards
import com.calritor.tv.hasText
import com.calritor.tv.licenceCheckPassed
import com.calritor.tv.importMenu

/**
 * The jobs that ask the maker's server, against its stand-in: the upgrade check, accounts by
 * portal code and the QR login. Each begins behind the licence check: the test sets the app
 * parameters that a passed check hands back (AuthAppCoroutine: "3" uid, "4" the server, "6" model,
 * "7" user).
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w960dp-h540dp-land-television-xhdpi")
class AppServerJobsTest {
    private lateinit var server: AppServer

    @Before
    fun passedLicenceCheck() {
        server = AppServer.start(0, Paths.get("stubs/appserver/app-server-data.json"))
        licenceCheckPassed(server.url())
        AppConfig.channel = "2716"
    }

    @After
    fun stop() {
        licenceCheckPassed(null)
        AppConfig.channel = null
        server.stop()
        StalkerDatabase.instance?.close()
        StalkerDatabase.instance = null
    }

    /**
     * MENU on the account list, Settings in the apps menu, the settings' "check for a new version",
     * then Start in the prompt: the upgrade screen it starts.
     */
    private fun startUpgrade(list: PortalsActivity): UpgradeActivity {
        list.onKeyUp(KeyEvent.KEYCODE_MENU, KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_MENU))
        idle()
        val apps = list.supportFragmentManager.findFragmentByTag("Apps")!!.requireView().findViewById<RecyclerView>(R.id.app_view)
        (0 until apps.childCount).map { apps.getChildAt(it) }.first { hasText(it, list.getString(R.string.settings)) }.performClick()
        idle()
        val settings = list.supportFragmentManager.findFragmentByTag("SettingFragment2") as SettingsFragment
        settings.onEvent((settings.configGrid.adapter as PortalAdapter).items.first { it.id == 18 && it.type == 5 })
        waitFor("upgrade prompt") { list.supportFragmentManager.findFragmentByTag("UpgradeAskFragment") != null }
        val ask = list.supportFragmentManager.findFragmentByTag("UpgradeAskFragment") as UpgradeAskDialog
        assertEquals(list.getString(R.string.version, "1.6.0"), ask.requireView().findViewById<TextView>(R.id.upgrade_ask_version).text.toString())
        ask.requireView().findViewById<TextView>(R.id.upgrade_ask_start).performClick()
        idle()
        val intent = shadowOf(list).nextStartedActivity
        assertEquals(UpgradeActivity::class.java.name, intent.component!!.className)
        return Robolectric.buildActivity(UpgradeActivity::class.java, intent).setup().get()
    }

    @Test
    fun upgradeFindsNewerVersionDownloadsChecksMd5AndInstalls() {
        val list = Robolectric.buildActivity(PortalsActivity::class.java).setup().get()
        val upgrade = startUpgrade(list)
        waitFor("install intent") { shadowOf(upgrade).peekNextStartedActivity() != null }
        val install = shadowOf(upgrade).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, install.action)
        assertEquals("application/vnd.android.package-archive", install.type)
        val apk = File(upgrade.filesDir, "Download/download.apk")
        assertEquals("Stand-in upgrade package 1.6.0: any bytes do, the app checks their MD5.", apk.readText())
        assertEquals(upgrade.getString(R.string.installing), upgrade.findViewById<TextView>(R.id.upgrade_sub_title).text.toString())
    }

    @Test
    fun upgradeRefusesFileWhoseMd5Differs() {
        val list = Robolectric.buildActivity(PortalsActivity::class.java).setup().get()
        // The offer's MD5 no longer matches the file the server gives.
        list.userViewModel.repository.appVersionInfo.observeForever { it?.md5 = "0123456789abcdef0123456789abcdef" }
        val upgrade = startUpgrade(list)
        val status = upgrade.findViewById<TextView>(R.id.upgrade_sub_title)
        waitFor("download fails") { status.text.toString() == upgrade.getString(R.string.download_fail) }
        assertNull(shadowOf(upgrade).nextStartedActivity)
    }

    private fun names(list: PortalsActivity): List<String> =
        accountCards(list).entities.filter { it.id != 0L }.map { it.realUserData.serverName }

    @Test
    fun portalCodeImportsTheServersAccounts() {
        val list = Robolectric.buildActivity(PortalsActivity::class.java).setup().get()
        importMenu(list, R.string.import_from_server)
        val code = list.supportFragmentManager.findFragmentByTag("CustomPasswordDialog") as PasswordDialogFragment
        code.requireView().findViewById<EditText>(R.id.et_pwd_real).setText("2024")
        waitFor("imported accounts") { names(list) == listOf("Code Stalker", "Code Xtream") }
        val users = list.userViewModel.getVisibleUsers().map { it.realUserData }
        assertEquals(listOf("http://127.0.0.1:8080/c/", "http://127.0.0.1:8080"), users.map { it.serverUrl })
        assertEquals(listOf("stalker", "xtream"), users.map { it.protocol })
    }

    @Test
    fun qrLoginLoadsTheServersAccounts() {
        val list = Robolectric.buildActivity(PortalsActivity::class.java).setup().get()
        importMenu(list, R.string.import_from_qrcode)
        val qr = list.supportFragmentManager.findFragmentByTag("QrCodeFragment") as QrCodeDialogFragment
        // The code shown leads to the server's set_accounts for this device.
        assertTrue(list.qrContent.startsWith(server.url() + "set_accounts?user=tester&model=TV-BOX&uid=2716000012345678&oui=00:1A:79"))
        assertNotNull(qr)
        waitFor("QR accounts") { names(list) == listOf("QR Stalker", "QR Xtream") }
        assertNull(list.supportFragmentManager.findFragmentByTag("QrCodeFragment"))
    }

    @Test
    fun xtreamLoginGoesToTheUrlTheServerConvertsTo() {
        // The server's rules map iptv.example.com to the IPTV portal stand-in.
        val portal = PortalServer.start(0, Paths.get("stubs/portal/portal-data.json"))
        val data = File.createTempFile("app-server", ".json")
        data.writeText(File("stubs/appserver/app-server-data.json").readText().replace("http://127.0.0.1:8080", portal.url()))
        server.stop()
        server = AppServer.start(0, data.toPath())
        AppConfig.param4 = server.url()
        val list = Robolectric.buildActivity(PortalsActivity::class.java).setup().get()
        val source = LoginXtreamDataSource(list)
        try {
            val user = UserEntity(id = 2, protocol = "xtream", serverUrl = "http://iptv.example.com", user = "demo", psw = "demo1234")
            ProtocolUtils.configureFromUser(user, true)
            val job = source.scope.launch { doLoginCoroutine(this, source, HashMap()) }
            waitFor("login") { !job.isActive }
            assertTrue(RequestBuild.getParamBoolean("isLoginFinish"))
            // The stand-in portal's account "demo" (181 days left) answered.
            val expiry = LocalDate.now().plusDays(181).atStartOfDay(ZoneId.systemDefault()).toEpochSecond()
            assertEquals(Date(expiry * 1000).toString(), RequestBuild.getParam("expireDate"))
        } finally {
            source.dispose()
            portal.stop()
            data.delete()
        }
    }
}
