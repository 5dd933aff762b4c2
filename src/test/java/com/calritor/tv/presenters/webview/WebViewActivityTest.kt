package com.calritor.tv.presenters.webview

import android.content.Intent
import android.net.Uri
import app.glide.ProtocolUtils
import app.jsbridge.StalkerWebClient
import com.calritor.tv.requestBuild.RequestBuild
import com.calritor.tv.room.db.StalkerDatabase
import com.calritor.tv.room.db.entity.UserEntity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import stubs.portal.PortalServer
import java.nio.file.Paths

/** The web portal screen (WebViewActivity) of a Stalker account on the portal stand-in (stubs/portal). */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w960dp-h540dp-land-television-xhdpi")
class WebViewActivityTest {
    private lateinit var server: PortalServer

    @Before
    fun setUp() {
        server = PortalServer.start(0, Paths.get("stubs/portal/portal-data.json"))
    }

    @After
    fun tearDown() {
        RequestBuild.setParam("id", null as String?)
        server.stop()
        StalkerDatabase.instance?.close()
        StalkerDatabase.instance = null
    }

    /** A page the portal redirected to is loaded once, by the client itself; a page outside the portal is left to the WebView. */
    @Test
    fun redirectedPortalPageIsLoadedOnceByTheClient() {
        // As MainActivity.launchNextScreen for a Stalker account in web mode: configured, then started with a bare intent.
        val portal = server.url() + "/c/"
        ProtocolUtils.configureFromUser(UserEntity(id = 1, protocol = "stalker", serverUrl = portal, mac = "00:1A:79:00:00:01", browseMode = 2), true)
        val context = RuntimeEnvironment.getApplication()
        val activity = Robolectric.buildActivity(WebViewActivity::class.java, Intent(context, WebViewActivity::class.java)).setup().get()
        val webView = activity.webViews.peek()
        val shadow = shadowOf(webView)
        val client = shadow.webViewClient as StalkerWebClient
        assertEquals(portal, shadow.lastLoadedUrl)

        // The portal answers its URL with a redirect (what shouldInterceptRequest reports), and the page navigates there.
        val target = server.url() + "/stalker_portal/c/"
        client.onRedirect(Uri.parse(portal), target)
        assertTrue("the client loads the redirected page itself", client.shouldOverrideUrlLoading(webView, target))
        assertEquals(target, shadow.lastLoadedUrl)

        val outside = "http://example.com/news"
        assertFalse(client.shouldOverrideUrlLoading(webView, outside))
        assertEquals(target, shadow.lastLoadedUrl)
    }
}
