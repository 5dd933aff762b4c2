package com.calritor.tv.presenters.live

import android.os.Looper
import android.view.KeyEvent
import app.adapter.ConfigItem
import app.adapter.PortalAdapter
import app.datasource.loadAllUsersData
import app.portal.PortalCardAdapter
import app.portal.PortalSettingsFragment
import app.portal.PortalsFragment
import com.calritor.onlinetv1.R
import com.calritor.tv.player.SurfaceRenderView
import com.calritor.tv.presenters.portal.PortalContentActivity
import com.calritor.tv.presenters.portal.PortalsActivity
import com.calritor.tv.room.db.StalkerDatabase
import com.calritor.tvrecyclerview.VerticalGridView
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowMediaPlayer
import stubs.portal.PortalServer
import java.nio.file.Paths
import com.calritor.tv.accountCards
import com.calritor.tv.addAccount
import com.calritor.tv.edit
import com.calritor.tv.idle
import app.livetv.LiveTvFragment

/**
 * Live TV as a user reaches it: an account added through the account form on the portal
 * stand-in, its card clicked, and LiveActivity opened from the intent that click starts. What
 * plays is what the ijkplayer stand-in was handed.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w960dp-h540dp-land-television-xhdpi")
class LiveActivityPlayTest {
    private lateinit var server: PortalServer
    private var live: ActivityController<LiveActivity>? = null
    private var radio: com.calritor.tv.presenters.radio.RadioActivity? = null
    private var radioControl: ActivityController<com.calritor.tv.presenters.radio.RadioActivity>? = null

    @Before
    fun setUp() {
        server = PortalServer.start(0, Paths.get("stubs/portal/portal-data.json"))
        // Every stream of the stand-in opens as a one-minute stream.
        ShadowMediaPlayer.setMediaInfoProvider { ShadowMediaPlayer.MediaInfo(60_000, 50) }
    }

    @After
    fun tearDown() {
        // The sources' background work ends before the database closes.
        live?.get()?.viewModel?.repository?.let { repository ->
            repository.liveDataSource.stop2()
            repository.epgDataSource.stop()
            repository.loginDataSource.dispose()
        }
        radio?.viewModel?.stop()
        // As after a logout: the next test finds no finished login and no account id held.
        app.settings2.LoginViewModel.resetLoginFinish()
        com.calritor.tv.requestBuild.RequestBuild.setParam("id", null as String?)
        server.stop()
        StalkerDatabase.instance?.close()
        StalkerDatabase.instance = null
    }

    // The looper's clock moves with the wait, so delayed steps (the list's 200 ms) run.
    private fun waitFor(what: String, done: () -> Boolean) = com.calritor.tv.waitFor(what, java.time.Duration.ofMillis(10), done)

    /** Adds the account through the form (protocol 0 Stalker, 1 Xtream, 2 M3U), clicks its card, opens LiveActivity. */
    private fun openLive(protocol: Int, fill: (PortalSettingsFragment, List<ConfigItem>) -> Unit): LiveActivity {
        val list = Robolectric.buildActivity(PortalsActivity::class.java).setup().get()
        runBlocking { list.userViewModel.repository.userDataSource.loadAllUsersData() }
        idle()
        val cards = accountCards(list)
        val settings = addAccount(list) { s, items ->
            if (protocol != 0) {
                val row = items.first { it.id == 1 }
                (row.extra as ConfigItem.RadioBoxExtendData).selected = protocol
                s.onItem(row)
                idle()
            }
            fill(s, (s.portal_config.adapter as PortalAdapter).items)
        }
        val name = (settings.portal_config.adapter as PortalAdapter).items.first { it.id == 2 && it.type == 2 }
            .let { (it.extra as ConfigItem.EditExtendData).text }
        waitFor("the account's card") { cards.entities.any { it.serverName == name } }

        val index = cards.entities.indexOfFirst { it.serverName == name }
        cards.entityListener!!.onChange(index, cards.entities[index])
        live = Robolectric.buildActivity(LiveActivity::class.java, shadowOf(list).nextStartedActivity).setup()
        val activity = live!!.get()
        // The platform gives the video view its surface.
        (activity.player.renderView as? SurfaceRenderView)?.let { it.surfaceCreated(it.holder) }
        return activity
    }

    /** The Stalker account on the portal stand-in, added through the form, on the live screen. */
    private fun openStalkerLive() = openLive(0) { s, items ->
        edit(s, items, 2, "My Stalker")
        edit(s, items, 3, server.url() + "/c/")
        edit(s, items, 9, "00:1A:79:00:00:01")
    }

    /** The URL the ijkplayer stand-in was last given. */
    private fun playing(activity: LiveActivity): String? = activity.player.mediaPlayer?.dataSource

    private fun awaitPlaying(activity: LiveActivity, path: String) =
        waitFor("$path playing (plays ${playing(activity)})") { playing(activity)?.endsWith(path) == true }

    private fun key(activity: LiveActivity, code: Int) {
        activity.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, code))
        activity.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_UP, code))
        idle()
    }

    /** OK opens the channel list; its genre rows once laid out. */
    private fun openList(activity: LiveActivity): app.livetv.LiveTvFragment {
        activity.onKeyUp(KeyEvent.KEYCODE_DPAD_CENTER, KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DPAD_CENTER))
        val list = { activity.supportFragmentManager.findFragmentByTag("LiveFragment") as app.livetv.LiveTvFragment? }
        waitFor("the genre rows") { (list()?.genreView?.childCount ?: 0) > 0 }
        return list()!!
    }

    /** The rows of a list on screen, top to bottom. */
    private fun rows(grid: android.view.ViewGroup) =
        (0 until grid.childCount).map { grid.getChildAt(it) }.sortedBy { it.top }

    /** The row of a list that shows text, once laid out. */
    private fun row(grid: android.view.ViewGroup, text: String): android.view.View {
        waitFor("$text on screen") { rows(grid).any { com.calritor.tv.hasText(it, text) } }
        return rows(grid).first { com.calritor.tv.hasText(it, text) }
    }

    private fun texts(grid: android.view.ViewGroup, id: Int) =
        rows(grid).map { it.findViewById<android.widget.TextView>(id).text.toString() }

    /** Waits (as waitFor) until actual() is expected; fails with what it is. */
    private fun <T> awaitEquals(expected: T, actual: () -> T) =
        com.calritor.tv.waitFor({ "$expected (is ${actual()})" }, java.time.Duration.ofMillis(10)) { actual() == expected }

    /** OK on a row, as a short press, or held (long) past the list's half second. */
    private fun ok(row: android.view.View, long: Boolean = false) {
        row.requestFocus()
        waitFor("the row's focus") { row.hasFocus() }
        val now = android.os.SystemClock.uptimeMillis()
        if (long) row.dispatchKeyEvent(KeyEvent(now - 600, now, KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_CENTER, 1))
        else listOf(KeyEvent.ACTION_DOWN, KeyEvent.ACTION_UP).forEach { row.dispatchKeyEvent(KeyEvent(now, now, it, KeyEvent.KEYCODE_DPAD_CENTER, 0)) }
        idle()
    }

    /** A key on the open list, down then up. */
    private fun listKey(list: app.livetv.LiveTvFragment, code: Int) {
        listOf(KeyEvent.ACTION_DOWN, KeyEvent.ACTION_UP).forEach { list.dialog!!.window!!.decorView.dispatchKeyEvent(KeyEvent(it, code)) }
        idle()
    }

    /** The edit menu's entry (string title) picked. */
    private fun menu(list: app.livetv.LiveTvFragment, grid: android.view.ViewGroup, title: Int) {
        row(grid, list.getString(title)).performClick()
        idle()
    }

    @Test
    fun focusedGenreListsItsChannels() {
        val activity = openStalkerLive()
        awaitPlaying(activity, "/streams/live/news24.ts")
        val list = openList(activity)
        row(list.genreView, "Sports").requestFocus()
        awaitEquals(listOf("Sport One", "Sport Two")) { texts(list.channelsView, R.id.channel_title).take(2) }
        ok(rows(list.channelsView)[1])
        awaitPlaying(activity, "/streams/live/sport2.ts")
    }

    @Test
    fun movedGenreKeepsItsPlaceAfterExitReopenAndRestart() {
        val activity = openStalkerLive()
        awaitPlaying(activity, "/streams/live/news24.ts")
        var list = openList(activity)
        // Long OK on Kids edits the genres; OK marks Kids; Move, UP moves it above Sports; RIGHT, Exit.
        ok(row(list.genreView, "Kids"), long = true)
        ok(row(list.genreView, "Kids"))
        listKey(list, KeyEvent.KEYCODE_DPAD_RIGHT)
        menu(list, list.editBox, R.string.Move)
        listKey(list, KeyEvent.KEYCODE_DPAD_UP)
        listKey(list, KeyEvent.KEYCODE_DPAD_RIGHT)
        menu(list, list.editBox, R.string.Exit)
        val moved = listOf("All", "News", "Kids", "Sports", "Documentary")
        awaitEquals(moved) { texts(list.genreView, R.id.genre_name).take(5) }
        listKey(list, KeyEvent.KEYCODE_BACK)
        list = openList(activity)
        awaitEquals(moved) { texts(list.genreView, R.id.genre_name).take(5) }
        // A new start of the live screen reads the genres back from the database.
        val source = activity.viewModel.repository.liveDataSource
        waitFor("the genres saved") { source.getGenreDao().getLiveGenres(source.lastUpdate).isNotEmpty() }
        live!!.pause().stop().destroy()
        app.settings2.LoginViewModel.resetLoginFinish()
        live = Robolectric.buildActivity(LiveActivity::class.java, activity.intent).setup()
        waitFor("the live lists") { live!!.get().viewModel.liveData.value == app.datasource.LoadState.READY }
        list = openList(live!!.get())
        awaitEquals(moved) { texts(list.genreView, R.id.genre_name).take(5) }
    }

    @Test
    fun channelDeletedFromAFavouriteGroupLeavesIt() {
        val activity = openStalkerLive()
        awaitPlaying(activity, "/streams/live/news24.ts")
        val list = openList(activity)
        // BOOKMARK on two channels puts them into a new group, Fav.
        for (channel in listOf("Stand-in News 24", "World Report")) {
            row(list.channelsView, channel).requestFocus()
            waitFor("$channel focused") { list.channelsView.hasFocus() }
            listKey(list, KeyEvent.KEYCODE_BOOKMARK)
            if (channel == "Stand-in News 24") {
                menu(list, list.editBox2, R.string.Add)
                list.inputBox.setText("Fav")
                list.inputBox.onEditorAction(android.view.inputmethod.EditorInfo.IME_ACTION_DONE)
                idle()
            }
            row(list.editBox2, "Fav").performClick()
            idle()
        }
        val count = { row(list.genreView, "Fav").findViewById<android.widget.TextView>(R.id.genre_number).text.toString() }
        awaitEquals(list.getString(R.string.total_) + "2", count)
        row(list.genreView, "Fav").requestFocus()
        awaitEquals(listOf("Stand-in News 24", "World Report")) { texts(list.channelsView, R.id.channel_title) }
        // Long OK on World Report edits Fav's channels; OK marks it; RIGHT, Delete, Exit.
        ok(row(list.channelsView, "World Report"), long = true)
        ok(row(list.channelsView, "World Report"))
        listKey(list, KeyEvent.KEYCODE_DPAD_RIGHT)
        menu(list, list.editBox, R.string.Delete)
        menu(list, list.editBox, R.string.Exit)
        awaitEquals(listOf("Stand-in News 24")) { texts(list.channelsView, R.id.channel_title) }
        awaitEquals(list.getString(R.string.total_) + "1", count)
    }

    @Test
    fun recallOffersTheOneChannelWatchedBefore() {
        val activity = openStalkerLive()
        awaitPlaying(activity, "/streams/live/news24.ts")
        // Watched two seconds, Stand-in News 24 is the only channel to recall once World Report plays.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(2))
        key(activity, KeyEvent.KEYCODE_CHANNEL_DOWN)
        awaitPlaying(activity, "/streams/live/world.ts")
        key(activity, KeyEvent.KEYCODE_DEL)
        assertTrue(activity.supportFragmentManager.findFragmentByTag("RecallListFragment") is RecallListFragment)
    }

    @Test
    fun stalkerStartsOnItsFirstChannelAndEachWayOfSwitchingPlays() {
        val activity = openStalkerLive()
        awaitPlaying(activity, "/streams/live/news24.ts")
        // The live source started once: no second load ended in an error that closes the screen.
        assertFalse(activity.isFinishing)

        key(activity, KeyEvent.KEYCODE_CHANNEL_DOWN)
        awaitPlaying(activity, "/streams/live/world.ts")
        // A typed number is taken once no digit follows for two seconds.
        key(activity, KeyEvent.KEYCODE_3)
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(2))
        awaitPlaying(activity, "/streams/live/business.ts")
        key(activity, KeyEvent.KEYCODE_DPAD_UP)
        awaitPlaying(activity, "/streams/live/world.ts")
        // Watched two seconds, World Report joins the recall list (DEL), where Business Today is picked.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(2))
        key(activity, KeyEvent.KEYCODE_DEL)
        val recall = activity.supportFragmentManager.findFragmentByTag("RecallListFragment") as RecallListFragment
        val rows = recall.requireView().findViewById<android.view.ViewGroup>(R.id.recall_list)
        lateinit var business: android.view.View
        waitFor("Business Today to recall") {
            (0 until rows.childCount).map { rows.getChildAt(it) }
                .firstOrNull { it.findViewById<android.widget.TextView>(R.id.channel_title)?.text?.toString() == "Business Today" }
                ?.also { business = it } != null
        }
        business.requestFocus()
        val now = android.os.SystemClock.uptimeMillis()
        business.dispatchKeyEvent(KeyEvent(now, now, KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_CENTER, 0))
        business.dispatchKeyEvent(KeyEvent(now, now, KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DPAD_CENTER, 0))
        awaitPlaying(activity, "/streams/live/business.ts")
        // The guide grid (F6): OK on a cell of the first row switches to that channel.
        key(activity, KeyEvent.KEYCODE_F6)
        val guide = activity.supportFragmentManager.findFragmentByTag("i2.e") as app.livetv.CyneRenFragment
        val grid = guide.getGridView()
        /** The programme cells of the grid's row-th row, once laid out. */
        fun cells(row: Int): List<android.view.View> {
            val found = ArrayList<android.view.View>()
            fun walk(v: android.view.View?) {
                if (v is com.calritor.guide.item.CyneRenItemView<*>) found.add(v)
                if (v is android.view.ViewGroup) for (i in 0 until v.childCount) walk(v.getChildAt(i))
            }
            walk(grid.getChildAt(row))
            return found
        }
        waitFor("the guide's first row") { cells(0).isNotEmpty() }
        grid.selectedPosition = 0
        idle()
        cells(0).first().performClick()
        awaitPlaying(activity, "/streams/live/news24.ts")
    }

    /** Recreated by the system (a configuration change) over the audio menu (RIGHT on the info panel), the screen drops the menu, whose player it read is gone; nothing throws. */
    @Test
    fun audioMenuIsGoneAfterRecreation() {
        val activity = openStalkerLive()
        awaitPlaying(activity, "/streams/live/news24.ts")
        val info = { activity.supportFragmentManager.findFragmentByTag("LiveInfoFragment") as app.livetv.LiveInfoFragment? }
        waitFor("the info panel") { info()?.dialog?.isShowing == true }
        listOf(KeyEvent.ACTION_DOWN, KeyEvent.ACTION_UP).forEach { info()!!.dialog!!.window!!.decorView.dispatchKeyEvent(KeyEvent(it, KeyEvent.KEYCODE_DPAD_RIGHT)) }
        idle()
        assertTrue(activity.supportFragmentManager.findFragmentByTag("LiveActionFragmentTag") is app.dialog.ActionFragment)
        live!!.recreate()
        idle()
        assertEquals(null, live!!.get().supportFragmentManager.findFragmentByTag("LiveActionFragmentTag"))
    }

    /** The password dialog (tag) asks for locked: 1234 is refused, 0000 plays it. */
    private fun unlock(activity: LiveActivity, tag: String, locked: String) {
        val dialog = { activity.supportFragmentManager.findFragmentByTag(tag) as app.dialog.PasswordDialogFragment? }
        waitFor("the password dialog $tag (plays ${playing(activity)})") { dialog()?.dialog?.isShowing == true }
        dialog()!!.requireView().findViewById<android.widget.EditText>(R.id.et_pwd_real).setText("1234")
        idle()
        assertTrue(dialog()!!.dialog!!.isShowing)
        assertFalse(playing(activity)?.endsWith(locked) == true)
        dialog()!!.requireView().findViewById<android.widget.EditText>(R.id.et_pwd_real).setText("0000")
        awaitPlaying(activity, locked)
    }

    @Test
    fun lockedChannelsAskThePasswordFromTheListAndByChannelDown() {
        val activity = openStalkerLive()
        awaitPlaying(activity, "/streams/live/news24.ts")
        val vm = activity.viewModel
        // World Report locked by the user (the list's Lock sets isEnabled); Insider Desk by the portal (lock 1).
        vm.repository.getChannel("2")!!.isEnabled = true
        val relock = { vm.settingDataSource.parentalUnlocked = false } // as when the unlock's minutes are over
        key(activity, KeyEvent.KEYCODE_CHANNEL_DOWN)
        unlock(activity, "Live_Info_Psw", "/streams/live/world.ts")
        key(activity, KeyEvent.KEYCODE_DPAD_UP)
        awaitPlaying(activity, "/streams/live/news24.ts")
        relock()
        // The channel list (OK): the focus onto the channel's row, then OK on it.
        fun pick(id: String) {
            key(activity, KeyEvent.KEYCODE_DPAD_CENTER)
            val list = activity.supportFragmentManager.findFragmentByTag("LiveFragment") as LiveTvFragment
            val rows = (list.channelsView.adapter as app.tv.guide.LiveChannelsAdapter).selectionOwner!!
            // The list's second page (channels past 14) may still be on its way.
            waitFor("channel $id in the list") { vm.getChannelIndex(vm.getCurrentGenreId(), id) >= 0 }
            val index = vm.getChannelIndex(vm.getCurrentGenreId(), id)
            rows.onBind(vm.getChannelById(id), index, true)
            rows.onChange(index, vm.getChannelById(id))
            idle()
        }
        pick("2")
        unlock(activity, "ch_list_tag", "/streams/live/world.ts")
        relock()
        pick("17")
        unlock(activity, "ch_list_tag", "/streams/live/insider.ts")
        key(activity, KeyEvent.KEYCODE_DPAD_UP)
        awaitPlaying(activity, "/streams/live/ocean.ts")
        relock()
        key(activity, KeyEvent.KEYCODE_CHANNEL_DOWN)
        unlock(activity, "Live_Info_Psw", "/streams/live/insider.ts")
    }

    @Test
    fun xtreamAndM3uAccountsPlayAndSwitch() {
        val xtream = openLive(1) { s, items ->
            edit(s, items, 2, "My Xtream")
            edit(s, items, 3, server.url())
            edit(s, items, 5, "demo")
            edit(s, items, 6, "demo1234")
        }
        awaitPlaying(xtream, "/live/demo/demo1234/1.ts")
        key(xtream, KeyEvent.KEYCODE_DPAD_DOWN)
        awaitPlaying(xtream, "/live/demo/demo1234/2.ts")
        live!!.pause().stop().destroy()
        live!!.get().viewModel.repository.liveDataSource.stop2()

        val m3u = openLive(2) { s, items ->
            edit(s, items, 2, "My Playlist")
            edit(s, items, 3, server.url() + "/playlist.m3u")
        }
        awaitPlaying(m3u, "/streams/live/news24.ts")
        key(m3u, KeyEvent.KEYCODE_CHANNEL_DOWN)
        awaitPlaying(m3u, "/streams/live/world.ts")
    }

    /** MENU on host, then the entry of the app menu titled title. */
    private fun menuEntry(host: androidx.fragment.app.FragmentActivity, title: Int) {
        host.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MENU))
        host.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_MENU))
        idle()
        val menu = host.supportFragmentManager.findFragmentByTag("AppFragment") as com.calritor.tv.presenters.app.AppFragment
        val apps = menu.requireView().findViewById<android.view.ViewGroup>(R.id.app_view)
        (0 until apps.childCount).map { apps.getChildAt(it) }
            .first { it.findViewById<android.widget.TextView>(R.id.menu_title)?.text == host.getString(title) }.performClick()
        idle()
    }

    /** The radio, opened from the live screen's app menu, once ready. */
    private fun openRadio(activity: LiveActivity): com.calritor.tv.presenters.radio.RadioActivity {
        menuEntry(activity, R.string.radio)
        radioControl = Robolectric.buildActivity(com.calritor.tv.presenters.radio.RadioActivity::class.java, shadowOf(activity).nextStartedActivity).setup()
        val radio = radioControl!!.get()
        this.radio = radio
        val video = radio.findViewById<com.calritor.tv.player.IjkVideoView>(R.id.video_view)
        (video.renderView as? SurfaceRenderView)?.let { it.surfaceCreated(it.holder) }
        waitFor("the radio") { radio.viewModel.radioState.value == app.datasource.LoadState.READY }
        return radio
    }

    private fun radioKey(radio: com.calritor.tv.presenters.radio.RadioActivity, code: Int) {
        radio.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, code))
        radio.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_UP, code))
        idle()
    }

    /** OK opens the station list. */
    private fun openList(radio: com.calritor.tv.presenters.radio.RadioActivity): app.radio.RadioFragment {
        radioKey(radio, KeyEvent.KEYCODE_DPAD_CENTER)
        return radio.supportFragmentManager.findFragmentByTag("RadioFragment") as app.radio.RadioFragment
    }

    private fun closeList(list: app.radio.RadioFragment) {
        list.dialog!!.window!!.decorView.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK))
        list.dialog!!.window!!.decorView.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK))
        idle()
    }

    /** The stream the radio plays. */
    private fun radioPlaying(radio: com.calritor.tv.presenters.radio.RadioActivity) =
        radio.findViewById<com.calritor.tv.player.IjkVideoView>(R.id.video_view).mediaPlayer?.dataSource

    private fun awaitRadio(radio: com.calritor.tv.presenters.radio.RadioActivity, path: String) =
        waitFor("$path playing (plays ${radioPlaying(radio)})") { radioPlaying(radio)?.endsWith(path) == true }

    /** In the open list, Jazz then OK on Swing Street. */
    private fun playSwingStreet(radio: com.calritor.tv.presenters.radio.RadioActivity, list: app.radio.RadioFragment) {
        row(list.genreView, "Jazz").requestFocus()
        ok(row(list.channelsView, "Swing Street"))
        awaitRadio(radio, "/streams/radio/swing.mp3")
    }

    @Test
    fun radioStationPlays() {
        val activity = openStalkerLive()
        awaitPlaying(activity, "/streams/live/news24.ts")
        // MENU opens the app menu; its radio entry opens the radio. OK opens the station list.
        val radio = openRadio(activity)
        val list = openList(radio)
        fun count(genre: String) = rows(list.genreView).firstOrNull { com.calritor.tv.hasText(it, genre) }?.findViewById<android.widget.TextView>(R.id.genre_number)?.text.toString()
        // The first genre's row counts its six stations once they load.
        waitFor("All to count its stations (reads ${count(radio.getString(R.string.All))})") { count(radio.getString(R.string.All)) == radio.getString(R.string.total_) + "6" }
        // Down the genres to Jazz, whose stations then list; OK on Swing Street plays it.
        playSwingStreet(radio, list)
        // Jazz's row counts its two stations once they load, with the list still open.
        waitFor("Jazz to count its stations (reads ${count("Jazz")})") { count("Jazz") == radio.getString(R.string.total_) + "2" }
        // Back closes the list; opened again, the genre row counts the stations of its list.
        closeList(list)
        val again = openList(radio)
        assertEquals(radio.getString(R.string.total_) + "2",
            row(again.genreView, "Jazz").findViewById<android.widget.TextView>(R.id.genre_number).text.toString())
    }

    @Test
    fun radioResumesItsStationAndBrowsingKeepsIt() {
        val activity = openStalkerLive()
        awaitPlaying(activity, "/streams/live/news24.ts")
        val first = openRadio(activity)
        playSwingStreet(first, openList(first))
        // The radio closes (its data with it) and opens again: the station plays.
        radioControl!!.pause().stop().destroy()
        val radio = openRadio(activity)
        awaitRadio(radio, "/streams/radio/swing.mp3")
        // Browsing Talk in the list, then BACK, keeps it.
        val list = openList(radio)
        row(list.genreView, "Talk").requestFocus()
        row(list.channelsView, "Talk City")
        closeList(list)
        waitFor("the info bar") { radio.supportFragmentManager.findFragmentByTag("RadioInfoFragment") != null }
        assertEquals("502", radio.viewModel.dataRepository.getPlayStatus().chnId)
        awaitRadio(radio, "/streams/radio/swing.mp3")
    }

    @Test
    fun liveTvFromTheRadioMenuPlaysAChannel() {
        val activity = openStalkerLive()
        awaitPlaying(activity, "/streams/live/news24.ts")
        // A channel watched a while (so it is counted) plays again on coming back.
        key(activity, KeyEvent.KEYCODE_CHANNEL_DOWN)
        awaitPlaying(activity, "/streams/live/world.ts")
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(2))
        val radio = openRadio(activity)
        menuEntry(radio, R.string.live_tv)
        val intent = shadowOf(radio).nextStartedActivity
        // As the system starts it: a singleTask live screen, stopped under the radio, comes back
        // and the radio above it closes; otherwise a second live screen opens.
        val shown = if (activity.packageManager.getActivityInfo(intent.component!!, 0).launchMode == android.content.pm.ActivityInfo.LAUNCH_SINGLE_TASK) {
            live!!.pause().stop()
            radioControl!!.pause().stop().destroy()
            live!!.restart().newIntent(intent).resume().get()
        } else {
            Robolectric.buildActivity(LiveActivity::class.java, intent).setup().get()
                .also { second -> (second.player.renderView as? SurfaceRenderView)?.let { it.surfaceCreated(it.holder) } }
        }
        awaitPlaying(shown, "/streams/live/world.ts")
    }

    @Test
    fun anotherAccountPickedFromThePortalsMenuPlays() {
        val activity = openStalkerLive()
        awaitPlaying(activity, "/streams/live/news24.ts")
        menuEntry(activity, R.string.portals)
        val portals = Robolectric.buildActivity(PortalsActivity::class.java, shadowOf(activity).nextStartedActivity).setup()
        val cards = accountCards(portals.get())
        addAccount(portals.get()) { s, items ->
            val row = items.first { it.id == 1 }
            (row.extra as ConfigItem.RadioBoxExtendData).selected = 1
            s.onItem(row)
            idle()
            val fields = (s.portal_config.adapter as PortalAdapter).items
            edit(s, fields, 2, "My Xtream"); edit(s, fields, 3, server.url()); edit(s, fields, 5, "demo"); edit(s, fields, 6, "demo1234")
        }
        waitFor("the Xtream card") { cards.entities.any { it.serverName == "My Xtream" } }
        val index = cards.entities.indexOfFirst { it.serverName == "My Xtream" }
        cards.entityListener!!.onChange(index, cards.entities[index])
        val intent = shadowOf(portals.get()).nextStartedActivity
        // As the system brings back the singleTask live screen under the closed portal list.
        live!!.pause().stop()
        portals.pause().stop().destroy()
        live!!.restart().newIntent(intent).resume()
        awaitPlaying(activity, "/live/demo/demo1234/1.ts")
    }
}
