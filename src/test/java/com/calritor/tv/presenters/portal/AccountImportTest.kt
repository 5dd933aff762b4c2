package com.calritor.tv.presenters.portal

import android.Manifest
import android.os.Environment
import android.os.Looper
import android.os.UserHandle
import android.os.storage.StorageManager
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.datasource.loadAllUsersData
import app.dialog.PasswordDialogFragment
import app.portal.PortalsFragment
import com.calritor.onlinetv1.R
import com.calritor.tv.room.data.DataRepository
import com.calritor.tv.room.db.StalkerDatabase
import com.calritor.tv.room.db.entity.UserEntity
import com.calritor.tv.room.network.ApiService
import network.http.HttpServerApi
import retrofit2.Retrofit
import com.calritor.tvrecyclerview.VerticalGridView
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowEnvironment
import org.robolectric.shadows.StorageVolumeBuilder
import java.io.File
import com.calritor.tv.accountNames
import com.calritor.tv.idle
import com.calritor.tv.hasText

/** Accounts imported from an account file on a USB stick, through the account list's menu. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w960dp-h540dp-land-television-xhdpi")
class AccountImportTest {
    @get:Rule val folder = TemporaryFolder()

    @After
    fun closeDatabase() {
        StalkerDatabase.instance?.close()
        StalkerDatabase.instance = null
    }

    /** Clicks the browser's row that shows name. */
    private fun pick(list: PortalsActivity, name: String) {
        val browser = list.supportFragmentManager.findFragmentByTag("DirectoryFragment")!!
        val grid = browser.requireView().findViewById<RecyclerView>(R.id.vg_list)
        (0 until grid.childCount).map { grid.getChildAt(it) }.first { hasText(it, name) }.performClick()
        idle()
    }

    /** A removable volume at root, as a USB stick shows, and the all-files access a user gives. */
    private fun insertStick(root: File) {
        val app = RuntimeEnvironment.getApplication()
        ShadowEnvironment.addExternalDir("emulated")
        shadowOf(app).grantPermissions(Manifest.permission.MANAGE_EXTERNAL_STORAGE)
        shadowOf(app.getSystemService(StorageManager::class.java)).addStorageVolume(
            StorageVolumeBuilder("usb1", root, "USB", UserHandle.getUserHandleForUid(0), Environment.MEDIA_MOUNTED)
                .setIsRemovable(true).build())
    }

    /** Opens the account list with the stick in and picks tv/accounts.txt on it through the menu's USB import. */
    private fun importFromStick(stick: File): PortalsActivity {
        insertStick(stick)
        val list = Robolectric.buildActivity(PortalsActivity::class.java).setup().get()
        runBlocking { list.userViewModel.repository.userDataSource.loadAllUsersData() }
        idle()
        // With no account yet, the menu offers the imports.
        list.onKeyUp(KeyEvent.KEYCODE_DPAD_RIGHT, KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DPAD_RIGHT))
        idle()
        val menu = list.supportFragmentManager.findFragmentByTag("PortalMenu") as PortalMenuFragment
        val item = (menu.menuItems.adapter as PortalMenuAdapter).items.first { it.title == list.getString(R.string.import_from_usb) }
        item.onClickListener.invoke(item)
        idle()
        pick(list, stick.name)
        pick(list, "tv")
        pick(list, "accounts.txt")
        return list
    }

    @Test
    fun anAccountFileInAUsbFolderAddsAccountsOfTheThreeKinds() {
        val stick = folder.newFolder("stick")
        File(stick, "tv").mkdirs()
        File(stick, "tv/accounts.txt").writeText("""
            mac: 00:1A:79:12:34:56
            Home Stalker, http://stalker.test/c/
            protocol: xtream
            user_name: alice
            password: secret
            Home Xtream, http://xtream.test:8080
            protocol: m3u8
            epg: http://epg.test/guide.xml
            icon: http://icons.test/m3u.png
            Home M3U, http://m3u.test/list.m3u
            a line that is no account
        """.trimIndent())
        val list = importFromStick(stick)
        repeat(100) { if (accountNames(list).size < 3) { Thread.sleep(20); idle() } }

        assertEquals(listOf("Home Stalker", "Home Xtream", "Home M3U"), accountNames(list))
        val users = list.userViewModel.repository.userDataSource.users.associateBy { it.serverName }
        assertEquals(listOf("stalker", "xtream", "m3u"), users.values.map { it.protocol })
        assertEquals("00:1A:79:12:34:56", users["Home Stalker"]!!.mac)
        assertEquals(listOf("alice", "secret"), users["Home Xtream"]!!.let { listOf(it.user, it.psw) })
        // Each account takes only the keys written above its own line.
        assertEquals(null, users["Home Xtream"]!!.mac)
        assertEquals("http://epg.test/guide.xml", users["Home M3U"]!!.epg)
        assertEquals("http://icons.test/m3u.png", users["Home M3U"]!!.icon)
    }

    /** A file with portal headers asks for a portal's code ("code: 2024") and imports that portal's accounts alone. */
    @Test
    fun thePortalCodeTypedPicksThatPortalsAccounts() {
        val stick = folder.newFolder("stick")
        File(stick, "tv").mkdirs()
        File(stick, "tv/accounts.txt").writeText("""
            name: Office
            code: 1111
            Office TV, http://office.test/c/
            name: Home
            code: 2024
            Home TV, http://home.test/c/
        """.trimIndent())
        val list = importFromStick(stick)
        (list.supportFragmentManager.findFragmentByTag("CustomPasswordDialog") as PasswordDialogFragment)
            .requireView().findViewById<EditText>(R.id.et_pwd_real).setText("2024")
        repeat(100) { if (accountNames(list).isEmpty()) { Thread.sleep(20); idle() } }
        assertEquals(listOf("Home TV"), accountNames(list))
    }

    @Test
    fun iconsOnTheStickAreCopiedIntoTheAppUnderTheAccountsId() {
        val app = RuntimeEnvironment.getApplication()
        val repository = DataRepository(app, app.getSharedPreferences("settings", 0),
            HttpServerApi(Retrofit.Builder().baseUrl("http://localhost/").build().create(ApiService::class.java)))
        // On the device the stick is mounted under /storage; here it is a folder of the test.
        val stick = folder.newFolder("1234-ABCD")
        File(stick, "logo.png").writeBytes(byteArrayOf(1, 2, 3))
        val onStick = UserEntity(serverName = "Stick", serverUrl = "http://a.test/c/", icon = "/storage/1234-ABCD/logo.png")
        val gone = UserEntity(serverName = "Gone", serverUrl = "http://b.test/c/", icon = "/storage/1234-ABCD/missing.png")
        val online = UserEntity(serverName = "Online", serverUrl = "http://c.test/c/", icon = "http://icons.test/c.png")
        runBlocking {
            repository.userDataSource.importUsbUsers(listOf(onStick, gone, online)) { path, name ->
                DataRepository.copyUsbImage(repository, File(stick.parentFile, path.removePrefix("/storage/")).path, name)
            }
        }
        assertEquals("${onStick.id}.png", onStick.icon)
        assertArrayEquals(byteArrayOf(1, 2, 3), File(app.filesDir, onStick.icon!!).readBytes())
        // An icon that is not on the stick any more is dropped; a web icon is kept as it is.
        assertEquals(null, gone.icon)
        assertEquals("http://icons.test/c.png", online.icon)
        assertEquals(listOf("Stick", "Gone", "Online"), repository.userDataSource.users.map { it.serverName })
    }
}
