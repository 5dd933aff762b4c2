package com.calritor.tv.presenters.portal

import android.os.Looper
import android.view.KeyEvent
import com.calritor.tv.room.data.DataRepository
import com.calritor.tv.room.network.ApiService
import network.http.HttpServerApi
import org.robolectric.RuntimeEnvironment
import android.widget.TextView
import retrofit2.Retrofit
import app.adapter.ConfigItem
import app.datasource.loadAllUsersData
import kotlinx.coroutines.runBlocking
import app.adapter.PortalAdapter
import app.portal.PortalSettingsFragment
import app.portal.PortalsFragment
import com.calritor.onlinetv1.R
import com.calritor.tv.room.db.StalkerDatabase
import com.calritor.tvrecyclerview.VerticalGridView
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import com.calritor.tv.accountCards
import com.calritor.tv.accountNames
import com.calritor.tv.addAccount
import com.calritor.tv.edit
import com.calritor.tv.idle

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w960dp-h540dp-land-television-xhdpi")
class PortalsActivityTest {

    @After
    fun closeDatabase() {
        StalkerDatabase.instance?.close()
        StalkerDatabase.instance = null
    }

    @Test
    fun addAccountsThenSetDefaultAndDelete() {
        val screen = Robolectric.buildActivity(PortalsActivity::class.java).setup()
        val list = screen.get()
        // The start screen loads the stored accounts once the licence check has passed.
        runBlocking { list.userViewModel.repository.userDataSource.loadAllUsersData() }
        idle()
        addAccount(list) { s, items ->
            edit(s, items, 2, "My Stalker")
            edit(s, items, 3, "")
            assertFalse(s.save.isEnabled)
            edit(s, items, 3, "http://stalker.test/c/")
            // A malformed MAC is marked invalid by the form.
            edit(s, items, 9, "00:1A:79")
            assertFalse((items.first { it.id == 9 }.extra as ConfigItem.EditExtendData).valid)
            edit(s, items, 9, "00:1A:79:12:34:56")
        }
        addAccount(list) { s, items ->
            val protocol = items.first { it.id == 1 }
            (protocol.extra as ConfigItem.RadioBoxExtendData).selected = 1
            s.onItem(protocol)
            idle()
            val rows = (s.portal_config.adapter as PortalAdapter).items
            edit(s, rows, 2, "My Xtream")
            edit(s, rows, 3, "http://xtream.test/")
            edit(s, rows, 5, "name")
            edit(s, rows, 6, "secret")
        }
        assertEquals(listOf("My Stalker", "My Xtream"), accountNames(list))

        // The account menu: the Xtream account becomes the default, the Stalker one is deleted.
        menu(list, "My Xtream", R.string.set_to_default)
        // The default is saved in the background and the list refreshed after: wait for it.
        repeat(100) { if (list.userViewModel.repository.userDataSource.users.any { it.updateFlag }) { Thread.sleep(20); idle() } }
        Thread.sleep(50); idle()
        menu(list, "My Stalker", R.string.Delete)
        val confirm = list.supportFragmentManager.findFragmentByTag("CustomFullScreenDialog")!!.requireView()
        assertEquals(list.getString(R.string.sure_delete_portal, "\"My Stalker\""),
            confirm.findViewById<TextView>(R.id.tv_message).text.toString())
        confirm.findViewById<android.view.View>(R.id.bt_first).performClick()
        awaitNames(list, listOf("My Xtream"))

        // Edit from the account menu: a form account (server id 0) opens without the edit password.
        menu(list, "My Xtream", R.string.Edit)
        val editForm = Robolectric.buildActivity(PortalContentActivity::class.java, shadowOf(list).nextStartedActivity).setup().get()
        idle()
        val settings = editForm.supportFragmentManager.findFragmentById(R.id.activity_portal_container) as PortalSettingsFragment
        edit(settings, (settings.portal_config.adapter as PortalAdapter).items, 2, "Xtream Home")
        settings.save.performClick()
        repeat(100) { if (list.userViewModel.getVisibleUsers().none { it.serverName == "Xtream Home" }) { Thread.sleep(20); idle() } }
        editForm.finish()
        screen.pause().resume()
        awaitNames(list, listOf("Xtream Home"))

        // The edit is written in the background: the database closes only after it.
        repeat(100) { if (list.userViewModel.repository.userDataSource.users.any { it.updateFlag }) { Thread.sleep(20); idle() } }
        // A new start: the database is opened again and the accounts are loaded from it.
        closeDatabase()
        val app = RuntimeEnvironment.getApplication()
        val reopened = DataRepository(app, app.getSharedPreferences("settings", 0),
            HttpServerApi(Retrofit.Builder().baseUrl("http://localhost/").build().create(ApiService::class.java)))
        runBlocking { reopened.userDataSource.loadAllUsersData() }
        assertEquals(listOf("Xtream Home"), reopened.userDataSource.users.map { it.serverName })
        assertEquals(listOf(true), reopened.userDataSource.users.map { it.def })
    }

    /** The account list is saved on an IO thread and shown back on the main one: waits for it. */
    private fun awaitNames(list: PortalsActivity, expected: List<String>) {
        repeat(100) { if (accountNames(list) != expected) { Thread.sleep(20); idle() } }
        assertEquals(expected, accountNames(list))
    }

    /** Focuses the named card, opens the account menu with the right key and picks an entry. */
    private fun menu(list: PortalsActivity, name: String, title: Int) {
        val adapter = accountCards(list)
        val index = adapter.entities.indexOfFirst { it.serverName == name }
        adapter.entityListener!!.onBind(adapter.entities[index], index, true)
        list.onKeyUp(KeyEvent.KEYCODE_DPAD_RIGHT, KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DPAD_RIGHT))
        idle()
        val menu = list.supportFragmentManager.findFragmentByTag("PortalMenu") as PortalMenuFragment
        val item = (menu.menuItems.adapter as PortalMenuAdapter).items.first { it.title == list.getString(title) && it.visibility }
        item.onClickListener.invoke(item)
        idle()
    }
}
