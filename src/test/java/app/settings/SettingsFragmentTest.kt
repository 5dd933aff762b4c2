package app.settings

import android.os.Looper
import android.view.KeyEvent
import android.widget.EditText
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.adapter.ConfigItem
import app.adapter.PortalAdapter
import app.dialog.PasswordDialogFragment
import app.dialog.PortalFragment
import com.calritor.onlinetv1.R
import com.calritor.tv.presenters.portal.PortalsActivity
import com.calritor.tv.requestBuild.RequestBuild
import com.calritor.tv.room.data.SettingDataSource
import com.calritor.tv.room.db.StalkerDatabase
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.android.controller.ActivityController
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast
import org.robolectric.shadows.ShadowEnvironment
import org.robolectric.shadows.StorageVolumeBuilder
import android.os.Environment
import android.os.UserHandle
import android.Manifest
import java.io.File
import java.util.zip.ZipFile
import android.os.storage.StorageManager
import com.calritor.tv.idle
import com.calritor.tv.hasText

/** The settings screen opened from the apps menu, as a user reaches it from the account list. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w960dp-h540dp-land-television-xhdpi")
class SettingsFragmentTest {

    @After
    fun tearDown() {
        // The OEM flag that a test set is read once and kept: both are put back for the next test.
        RequestBuild.setParam(RequestBuild.RequestParam_Auth_IsOemApp, false)
        RequestBuild::class.java.getDeclaredField("isOemApp").apply { isAccessible = true }.set(null, null)
        StalkerDatabase.instance?.close()
        StalkerDatabase.instance = null
    }

    /** MENU on the account list opens the apps menu; its Settings entry opens the settings screen. */
    private fun openSettings(screen: ActivityController<PortalsActivity> = Robolectric.buildActivity(PortalsActivity::class.java).setup()): SettingsFragment {
        val list = screen.get()
        list.onKeyUp(KeyEvent.KEYCODE_MENU, KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_MENU))
        idle()
        val menu = list.supportFragmentManager.findFragmentByTag("Apps")!!
        val grid = menu.requireView().findViewById<RecyclerView>(R.id.app_view)
        val title = list.getString(R.string.settings)
        (0 until grid.childCount).map { grid.getChildAt(it) }.first { hasText(it, title) }.performClick()
        idle()
        return list.supportFragmentManager.findFragmentByTag("SettingFragment2") as SettingsFragment
    }

    private fun rows(fragment: SettingsFragment) = (fragment.configGrid.adapter as PortalAdapter).items

    /** The open options dialog of the screen, and its rows. */
    private fun configDialog(fragment: SettingsFragment) = fragment.childFragmentManager.findFragmentByTag("ConfigDialog") as PortalFragment
    private fun rows(dialog: PortalFragment) = (dialog.requireView().findViewById<RecyclerView>(R.id.portal_config).adapter as PortalAdapter).items

    /** Types digits into the open password dialog, as the remote's number keys do. */
    private fun typePassword(fragment: SettingsFragment, digits: String): PasswordDialogFragment {
        val dialog = fragment.parentFragmentManager.findFragmentByTag("CustomPasswordDialog") as PasswordDialogFragment
        dialog.requireView().findViewById<EditText>(R.id.et_pwd_real).setText(digits)
        idle()
        return dialog
    }

    @Test
    fun settingsOpenFromAppsMenuAndAUserAgentSurvivesARestart() {
        val fragment = openSettings()
        val titles = rows(fragment).map { it.title }
        for (title in listOf(R.string.language_setting, R.string.audio_language_1st, R.string.Parent_Lock,
                R.string.change_password, R.string.user_agent, R.string.export_data, R.string.clear_data,
                R.string.software_version)) {
            assertTrue(fragment.getString(title), fragment.getString(title) in titles)
        }

        // A box whose remote has colour keys (an OEM build, as the passed licence check says) lists
        // those the pushed settings give a function as fast keys; a function picked for one is kept.
        RequestBuild.setParam(RequestBuild.RequestParam_Auth_IsOemApp, true)
        fragment.viewModel.settings.reloadOemKeymaps()
        fragment.viewModel.settings.fastKeySettings["clap.setting.key.common.KEY_RED"]!!
            .setUserDefault(fragment.viewModel.getFastKeyGroup(0)[1])
        fragment.buildConfigItems()
        val red = rows(fragment).first { it.id >= 100 && it.title == fragment.getString(R.string.red_key) }
        val functions = red.extra as ConfigItem.RadioBoxExtendData
        functions.selected = (functions.selected + 1) % functions.options.size
        red.listener!!.onItem(red)
        val picked = fragment.viewModel.getFastKeyGroup(0)[functions.selected]

        // The debug code typed on the version row opens the debug options.
        val version = rows(fragment).first { it.id == 13 }
        for (key in listOf(KeyEvent.KEYCODE_2, KeyEvent.KEYCODE_5, KeyEvent.KEYCODE_8, KeyEvent.KEYCODE_0)) {
            version.keyListener!!.onKey(fragment.configGrid, key, KeyEvent(KeyEvent.ACTION_DOWN, key))
        }
        idle()
        val debug = configDialog(fragment)
        assertTrue(hasText(debug.requireView(), "Debug Log Level"))
        debug.dismiss()
        idle()

        // The user agent row opens its options; a typed agent is kept as a custom one.
        fragment.onEvent(rows(fragment).first { it.id == 9 })
        idle()
        val options = configDialog(fragment)
        val optionRows = rows(options)
        val custom = optionRows.first { it.id == 9 && it.type == 2 }
        (custom.extra as ConfigItem.EditExtendData).apply { checked = true; text = "MyBox/1.0" }
        custom.listener!!.onItem(custom)
        options.dismiss()
        idle()
        assertEquals("MyBox/1.0", rows(fragment).first { it.id == 9 }.extra)

        // French picked as the first audio language is stored as its 3-letter code.
        val french = java.util.Locale.FRENCH.displayName
        fragment.onEvent(rows(fragment).first { it.id == 5 })
        idle()
        val languages = configDialog(fragment)
        val languageRow = rows(languages).first()
        (languageRow.extra as ConfigItem.RadioBoxExtendData).apply { selected = this.options.indexOf(french) }
        languageRow.listener!!.onItem(languageRow)
        languages.dismiss()
        idle()
        assertEquals("fra", fragment.viewModel.settings.audioLanguage1st.value())

        // A new start reads the settings again from the store.
        val app = RuntimeEnvironment.getApplication()
        val restarted = SettingDataSource(app, app.getSharedPreferences("default", 0))
        assertEquals("MyBox/1.0", restarted.portalUserAgent.agentPref.value())
        assertEquals(picked, restarted.getFastKeyFunc(fragment.viewModel.getFastKeyList(0).first { it.keyCodeName == "KEY_RED" }.key))
        // The screen opened again names the stored language, and its dialog opens on it.
        val reopened = openSettings()
        val audio = rows(reopened).first { it.id == 5 }
        assertEquals(french, audio.extra)
        reopened.onEvent(audio)
        idle()
        val choice = rows(configDialog(reopened)).first().extra as ConfigItem.RadioBoxExtendData
        assertEquals(french, choice.options[choice.selected])
    }

    /** Recreated by the system (a configuration change) over an options dialog, the screen drops the dialog, whose rows are not kept; the options open again. */
    @Test
    fun optionsDialogIsGoneAfterRecreation() {
        val screen = Robolectric.buildActivity(PortalsActivity::class.java).setup()
        val fragment = openSettings(screen)
        fragment.onEvent(rows(fragment).first { it.id == 9 })
        idle()
        configDialog(fragment)
        screen.recreate()
        idle()
        val again = screen.get().supportFragmentManager.findFragmentByTag("SettingFragment2") as SettingsFragment
        assertEquals(null, again.childFragmentManager.findFragmentByTag("ConfigDialog"))
        again.onEvent(rows(again).first { it.id == 9 })
        idle()
        assertEquals(9, rows(configDialog(again)).first().id)
    }

    @Test
    fun aWrongOldPasswordIsRefusedAndARightOneChangesIt() {
        val fragment = openSettings()
        fragment.onEvent(rows(fragment).first { it.id == 10 })
        idle()
        val first = typePassword(fragment, "1234")
        // Refused: the entry is cleared and the dialog still asks for the old password.
        assertEquals("", first.requireView().findViewById<EditText>(R.id.et_pwd_real).text.toString())
        assertTrue(first.isAdded)
        typePassword(fragment, "0000")
        typePassword(fragment, "4321")
        typePassword(fragment, "4321")
        assertEquals(fragment.getString(R.string.change_psw_ok), ShadowToast.getTextOfLatestToast())
        assertEquals("4321", fragment.viewModel.settings.channelPassword.value())
    }

    @Test
    fun typedPasswordDigitsShowAsStars() {
        val fragment = openSettings()
        fragment.onEvent(rows(fragment).first { it.id == 10 })
        idle()
        val dialog = typePassword(fragment, "12")
        assertEquals("*", dialog.requireView().findViewById<TextView>(R.id.et_pwd_1).text.toString())
    }

    @Test
    fun exportWritesAZipOfTheSettingsOntoTheRemovableVolume() {
        val app = RuntimeEnvironment.getApplication()
        val fragment = openSettings()
        fragment.viewModel.settings.portalUserAgent.setUserAgent(SettingDataSource.UserAgentDef.USER_AGENT_OTHER, "Exported/2.0")
        // A USB stick: a removable volume that holds the app's external files directory.
        val external = app.getExternalFilesDirs(null)[0].apply { mkdirs() }
        ShadowEnvironment.setExternalStorageRemovable(external, true)
        val stick = external.parentFile!!.parentFile!!.parentFile!!
        shadowOf(app.getSystemService(StorageManager::class.java)).addStorageVolume(
            StorageVolumeBuilder("usb1", stick, "USB", UserHandle.getUserHandleForUid(0), Environment.MEDIA_MOUNTED)
                .setIsRemovable(true).build())
        // The device's shared storage, and the all-files access the user has given the app.
        ShadowEnvironment.addExternalDir("emulated")
        shadowOf(app).grantPermissions(Manifest.permission.MANAGE_EXTERNAL_STORAGE)
        fragment.onEvent(rows(fragment).first { it.id == 11 })
        idle()
        typePassword(fragment, "0000")
        val browser = fragment.parentFragmentManager.findFragmentByTag("DirectoryFragment")!!
        val grid = browser.requireView().findViewById<RecyclerView>(R.id.vg_list)
        // The stick is picked in the browser: the backup goes into the app's directory on it.
        (0 until grid.childCount).map { grid.getChildAt(it) }.first { hasText(it, stick.name) }.performClick()
        val zip = File(external, "com.calritor.tv.zip")
        repeat(100) { if (ShadowToast.getTextOfLatestToast() == null) { Thread.sleep(20); idle() } }
        val entries = ZipFile(zip).use { file -> file.entries().toList().associate { it.name to file.getInputStream(it).reader().readText() } }
        assertTrue(entries.keys.toString(), "Exported/2.0" in entries["default.xml"]!!)
    }

    @Test
    fun exportAsksForAllFilesAccessAndListsTheStickOnceItIsGiven() {
        val app = RuntimeEnvironment.getApplication()
        val fragment = openSettings()
        val stick = File(app.filesDir, "stick").apply { mkdirs() }
        shadowOf(app.getSystemService(StorageManager::class.java)).addStorageVolume(
            StorageVolumeBuilder("usb1", stick, "USB", UserHandle.getUserHandleForUid(0), Environment.MEDIA_MOUNTED)
                .setIsRemovable(true).build())
        ShadowEnvironment.addExternalDir("emulated")
        val appOps = shadowOf(app.getSystemService(android.app.AppOpsManager::class.java))
        val op = android.app.AppOpsManager.OPSTR_MANAGE_EXTERNAL_STORAGE
        appOps.setMode(op, android.os.Process.myUid(), app.packageName, android.app.AppOpsManager.MODE_ERRORED)
        fragment.onEvent(rows(fragment).first { it.id == 11 })
        idle()
        typePassword(fragment, "0000")
        // Without all-files access the browser opens the screen that gives it; back from there, it lists the stick.
        val activity = fragment.requireActivity()
        assertEquals(android.provider.Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION, shadowOf(activity).nextStartedActivity.action)
        appOps.setMode(op, android.os.Process.myUid(), app.packageName, android.app.AppOpsManager.MODE_ALLOWED)
        val browser = fragment.parentFragmentManager.findFragmentByTag("DirectoryFragment")!!
        for (state in listOf(androidx.lifecycle.Lifecycle.State.STARTED, androidx.lifecycle.Lifecycle.State.RESUMED)) {
            browser.parentFragmentManager.beginTransaction().setMaxLifecycle(browser, state).commitNow()
        }
        idle()
        val grid = browser.requireView().findViewById<RecyclerView>(R.id.vg_list)
        assertTrue((0 until grid.childCount).any { hasText(grid.getChildAt(it), stick.name) })
    }
}
