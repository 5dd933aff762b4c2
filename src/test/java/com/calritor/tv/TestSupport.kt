package com.calritor.tv

import android.os.Looper
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import app.adapter.ConfigItem
import app.adapter.PortalAdapter
import app.glide.AppConfig
import app.portal.PortalCardAdapter
import app.portal.PortalSettingsFragment
import app.portal.PortalsFragment
import com.calritor.onlinetv1.R
import app.datasource.loadAllUsersData
import com.calritor.tv.presenters.portal.PortalContentActivity
import com.calritor.tv.presenters.portal.PortalMenuAdapter
import com.calritor.tv.presenters.portal.PortalMenuFragment
import com.calritor.tv.presenters.portal.PortalsActivity
import com.calritor.tv.requestBuild.RequestBuild
import com.calritor.tvrecyclerview.VerticalGridView
import kotlinx.coroutines.runBlocking
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.io.File
import java.time.Duration

// Setup and waits the tests share.

/** As App.onCreate: the assets under libs/ go to <data>/server, where RequestBuild loads them. */
fun installRequestBuilder() {
    val context = RuntimeEnvironment.getApplication()
    val libs = File(context.filesDir, "../server").canonicalFile.apply { mkdirs() }
    for (name in context.assets.list("libs")!!) {
        context.assets.open("libs/$name").use { input -> File(libs, name).outputStream().use { input.copyTo(it) } }
    }
    RequestBuild.setLoadPath(libs.path)
}

/** As MainActivity once the licence check has passed: the request builder loaded, its EPG database beside files/. */
fun startEpgEngine() {
    RequestBuild.loadLibrariesOnce(null)
    RequestBuild._epgInit(File(RuntimeEnvironment.getApplication().filesDir, "../databases").canonicalFile.apply { mkdirs() }.path)
}

/** Runs the main looper's due tasks; with a step, its clock moves on by step first. */
fun idle(step: Duration? = null) = shadowOf(Looper.getMainLooper()).run { if (step == null) idle() else idleFor(step) }

/** Runs the main looper (see idle) until done, at most 20 s, then once more; fails naming what it waited for. */
fun waitFor(what: () -> String, step: Duration? = null, done: () -> Boolean) {
    val end = System.currentTimeMillis() + 20_000
    while (!done()) {
        check(System.currentTimeMillis() < end) { "no ${what()}" }
        idle(step)
        Thread.sleep(10)
    }
    idle(step)
}

fun waitFor(what: String, step: Duration? = null, done: () -> Boolean) = waitFor({ what }, step, done)

/** The cards of the account list. */
fun accountCards(list: PortalsActivity): PortalCardAdapter {
    val fragment = list.supportFragmentManager.findFragmentById(R.id.portals_list_container) as PortalsFragment
    return fragment.requireView().findViewById<VerticalGridView>(R.id.portals_lists).adapter as PortalCardAdapter
}

fun accountNames(list: PortalsActivity) = accountCards(list).entities.map { it.serverName }.filter { it.isNotEmpty() }

/** The account form opened from the list's add card, filled through its own rows and saved; the list gets its result. */
fun addAccount(list: PortalsActivity, fill: (PortalSettingsFragment, List<ConfigItem>) -> Unit): PortalSettingsFragment {
    val cards = accountCards(list)
    val addIndex = cards.entities.indexOfFirst { it.serverUrl.isEmpty() && it.id == 0L }
    cards.entityListener!!.onChange(addIndex, cards.entities[addIndex])
    val started = shadowOf(list).nextStartedActivityForResult
    val form = Robolectric.buildActivity(PortalContentActivity::class.java, started.intent).setup().get()
    idle()
    val settings = form.supportFragmentManager.findFragmentById(R.id.activity_portal_container) as PortalSettingsFragment
    fill(settings, (settings.portal_config.adapter as PortalAdapter).items)
    settings.save.performClick()
    idle()
    form.finish()
    shadowOf(list).receiveResult(started.intent, android.app.Activity.RESULT_OK, shadowOf(form).resultIntent)
    idle()
    return settings
}

/** The account list's menu (right key) without an account focused: its entry title clicked (the imports). */
fun importMenu(list: PortalsActivity, title: Int) {
    runBlocking { list.userViewModel.repository.userDataSource.loadAllUsersData() }
    idle()
    list.onKeyUp(KeyEvent.KEYCODE_DPAD_RIGHT, KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DPAD_RIGHT))
    idle()
    val menu = list.supportFragmentManager.findFragmentByTag("PortalMenu") as PortalMenuFragment
    val item = (menu.menuItems.adapter as PortalMenuAdapter).items.first { it.title == list.getString(title) }
    item.onClickListener.invoke(item)
    idle()
}

/** Types text into the form's edit row id. */
fun edit(settings: PortalSettingsFragment, items: List<ConfigItem>, id: Int, text: String) {
    val row = items.first { it.id == id && it.type == 2 }
    (row.extra as ConfigItem.EditExtendData).text = text
    settings.onItem(row)
}

/** Whether view, or a view inside it, shows text. */
fun hasText(view: View, text: String): Boolean = when (view) {
    is TextView -> view.text.toString() == text
    is ViewGroup -> (0 until view.childCount).any { hasText(view.getChildAt(it), text) }
    else -> false
}

/**
 * What a passed licence check hands back (AuthAppCoroutine: "3" uid, "4" the maker's server, "6"
 * model, "7" user), set in tests only; with null, taken back for the next test.
 */
fun licenceCheckPassed(appServer: String?) {
    AppConfig.param3 = appServer?.let { "2716000012345678" }
    AppConfig.param4 = appServer
    AppConfig.param6 = appServer?.let { "TV-BOX" }
    AppConfig.param7 = appServer?.let { "tester" }
}
