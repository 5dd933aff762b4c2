package com.calritor.tv.room.data

import android.app.Application
import android.os.Looper
import app.datasource.EpgStalkerDataSource
import app.datasource.LoginStatus
import app.datasource.ProtocolType
import app.datasource.doLoginCoroutine
import app.glide.ProtocolUtils
import com.calritor.tv.requestBuild.RequestBuild
import com.calritor.tv.room.db.StalkerDatabase
import com.calritor.tv.room.db.entity.UserEntity
import com.calritor.tv.room.network.ApiService
import com.calritor.tv.room.network.EpgRepository.EpgQueryParams
import com.calritor.tv.room.network.EpgRepository.EpgRequestType
import kotlinx.coroutines.launch
import network.http.HttpServerApi
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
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
import java.time.Instant
import java.time.LocalDate
import java.time.ZoneId
import java.util.TimeZone
import com.calritor.tv.installRequestBuilder
import com.calritor.tv.startEpgEngine
import com.calritor.tv.waitFor
import app.datasource.loadEpgWeekAndSave
import kotlinx.coroutines.launch

/** EPG through the app's EPG data sources: an XMLTV file, a Stalker portal and an M3U's url-tvg. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class EpgDataSourceTest {
    private val context get() = RuntimeEnvironment.getApplication()
    private var server: PortalServer? = null
    private var source: EpgDataSource? = null
    private val news = listOf("Night Desk", "Morning Briefing", "Newsroom Live", "Midday News", "Market Watch",
        "Afternoon Report", "Evening News", "Weather and Traffic", "Debate Night", "Late News", "World Tonight")

    @Before
    fun setUp() {
        // As App.onCreate and MainActivity: the request builder from <data>/server, the EPG database beside files/.
        installRequestBuilder()
        startEpgEngine()
    }

    @After
    fun tearDown() {
        source?.stop()
        server?.stop()
        StalkerDatabase.instance?.close()
        StalkerDatabase.instance = null
    }

    /** An XMLTV source started as the app starts it; waits until its engine has parsed it. */
    private fun startXmltv(url: String): ArchiveEpgDataSource {
        SourceNames.ARCHIVE_EPG = url // what the M3U playlist names as its url-tvg
        val xml = ArchiveEpgDataSource(context)
        xml.epgProtocol.protocol = ProtocolType.XML
        source = xml
        xml.start()
        waitFor("the XMLTV parse") { xml.loader?.getStatus() == 5 && xml.loader!!.getChannels().isNotEmpty() }
        return xml
    }

    private fun programmes(xml: ArchiveEpgDataSource, chId: String, epgId: String, day: String) =
        EpgQueryParams().apply { this.chId = chId; epgChannelId = epgId; this.day = day }.let { params ->
            xml.getPrograms(params) // builds the channel's list in the background the first time
            waitFor("$epgId programmes") { xml.getPrograms(params) != null }
            xml.getPrograms(params)!!
        }

    @Test
    fun xmltvFileGivesADaysProgrammesAtTheirTimes() {
        val zone = TimeZone.getDefault()
        TimeZone.setDefault(TimeZone.getTimeZone("Europe/Berlin"))
        try {
            val file = File(context.filesDir, "guide.xml")
            file.writeText("""<?xml version="1.0" encoding="UTF-8"?>
                <tv>
                  <channel id="one.de"><display-name lang="de">One</display-name></channel>
                  <channel id="two.de"><display-name>Two</display-name></channel>
                  <programme start="20240310220000 +0100" stop="20240310233000 +0100" channel="one.de"><title>Late news</title></programme>
                  <programme start="20240310180000 -0500" stop="20240310200000 -0500" channel="one.de"><title>Night film</title></programme>
                  <programme start="20240311050000 +0000" stop="20240311070000 +0000" channel="one.de"><title>Morning</title><desc>Coffee</desc></programme>
                  <programme start="20240311080000 +0100" stop="20240311090000 +0100" channel="two.de"><title>Other</title></programme>
                </tv>""".trimIndent())
            val xml = startXmltv(file.path)

            val day = programmes(xml, "1", "one.de", "2024-03-11")
            assertEquals(listOf("Night film", "Morning"), day.map { it.title })
            assertEquals(Instant.parse("2024-03-10T23:00:00Z").toEpochMilli(), day[0].startTime)
            assertEquals(Instant.parse("2024-03-11T01:00:00Z").toEpochMilli(), day[0].endTime)
            assertEquals(Instant.parse("2024-03-11T05:00:00Z").toEpochMilli(), day[1].startTime)
            assertEquals("Coffee", day[1].description)
            assertEquals(listOf("Late news"), programmes(xml, "1", "one.de", "2024-03-10").map { it.title })
            assertEquals(listOf("Other"), programmes(xml, "2", "two.de", "2024-03-11").map { it.title })
        } finally {
            TimeZone.setDefault(zone)
        }
    }

    @Test
    fun dayKeepsAProgrammeAcrossItsMidnightButNotOneEndingThere() {
        val zone = TimeZone.getDefault()
        TimeZone.setDefault(TimeZone.getTimeZone("UTC"))
        try {
            val file = File(context.filesDir, "midnight.xml")
            file.writeText("""<?xml version="1.0" encoding="UTF-8"?>
                <tv>
                  <channel id="one"><display-name>One</display-name></channel>
                  <programme start="20240310220000 +0000" stop="20240311000000 +0000" channel="one"><title>Until midnight</title></programme>
                  <programme start="20240311000000 +0000" stop="20240311060000 +0000" channel="one"><title>Night</title></programme>
                  <programme start="20240311230000 +0000" stop="20240312010000 +0000" channel="one"><title>Across midnight</title></programme>
                </tv>""".trimIndent())
            val xml = startXmltv(file.path)
            assertEquals(listOf("Until midnight"), programmes(xml, "1", "one", "2024-03-10").map { it.title })
            assertEquals(listOf("Night", "Across midnight"), programmes(xml, "1", "one", "2024-03-11").map { it.title })
            assertEquals(listOf("Across midnight"), programmes(xml, "1", "one", "2024-03-12").map { it.title })
        } finally {
            TimeZone.setDefault(zone)
        }
    }

    @Test
    fun stalkerWeekAndDayLoadFromThePortal() {
        val portal = PortalServer.start(0, Paths.get("stubs/portal/portal-data.json")).also { server = it }
        // the login as LoginTest runs it: the token that the EPG requests carry
        val login = LoginStalkerDataSource(context)
        ProtocolUtils.configureFromUser(UserEntity(id = 1, protocol = "stalker", serverUrl = portal.url() + "/c/", mac = "00:1A:79:00:00:01"), true)
        val states = ArrayList<LoginStatus>()
        login.loginState.observeForever { if (it != null) states.add(it) }
        val job = login.scope.launch { doLoginCoroutine(this, login, HashMap()) }
        waitFor("the login") { !job.isActive }
        login.dispose()
        assertEquals(LoginStatus(4, 0), states.last())

        val repository = DataRepository(context, context.getSharedPreferences("settings", 0),
            HttpServerApi(Retrofit.Builder().baseUrl("http://localhost/").build().create(ApiService::class.java)))
        repository.epgDataSource = EpgStalkerDataSource(context).also { source = it }
        repository.epgDataSource.start()
        waitFor("the week") { !repository.getWeek().isNullOrEmpty() }
        val today = LocalDate.now().toString()
        assertEquals(7, repository.getWeek()!!.size)
        assertEquals(today, repository.getWeek()!!.single { it.today == 1 }.fMysql)

        val params = EpgQueryParams().apply { type = EpgRequestType.REQ_EPG_DAY; chId = "1"; day = today }
        assertNull(repository.getPrograms(params, false)) // not there yet: asked for
        waitFor("today's programmes") { repository.epgDataSource.compareEpgDates("1", today) == 100 }
        val list = repository.getPrograms(params, false)!!
        assertEquals(news, list.map { it.title }) // two pages of the portal's day table
        val midnight = LocalDate.now().atStartOfDay(ZoneId.systemDefault())
        assertEquals(midnight.toInstant().toEpochMilli(), list[0].startTime)
        assertEquals(midnight.plusHours(6).toInstant().toEpochMilli(), list[1].startTime)
    }

    @Test
    fun m3uUrlTvgIsDownloadedAndParsed() {
        val portal = PortalServer.start(0, Paths.get("stubs/portal/portal-data.json")).also { server = it }
        val xml = startXmltv(portal.url() + "/epg.xml")
        assertTrue(xml.loader!!.getSource().tag.toLong() > 0) // the download's size, its change marker

        val today = LocalDate.now()
        val midnight = today.atStartOfDay(ZoneId.systemDefault()).toInstant().toEpochMilli()
        val list = programmes(xml, "1", "news24.standin", today.toString()).filter { it.startTime!! >= midnight }
        assertEquals(news, list.map { it.title })
        assertEquals(midnight, list[0].startTime)
        assertEquals(midnight + 6 * 3600_000L, list[1].startTime)

        // The week fetch that each start runs (the live screen starts the source on every READY)
        // keeps the days that the source has built.
        waitFor("the week") { xml.pendingEpgRequests.isNotEmpty() }
        val week = xml.pendingEpgRequests.toList()
        val fetch = xml.scope.launch { xml.loadEpgWeekAndSave() }
        waitFor("the week fetch") { fetch.isCompleted }
        assertEquals(week, xml.pendingEpgRequests)
    }

    @Test
    fun missingXmltvUrlEndsAsFailed() {
        val portal = PortalServer.start(0, Paths.get("stubs/portal/portal-data.json")).also { server = it }
        SourceNames.ARCHIVE_EPG = portal.url() + "/guide.xml" // not on the server: 404
        val xml = ArchiveEpgDataSource(context)
        xml.epgProtocol.protocol = ProtocolType.XML
        source = xml
        xml.start()
        // failed (6), not left updating (3), so a later update may try again
        waitFor("the failed update") { xml.loader?.getStatus() == 6 }
    }
}
