package com.calritor.tv.player

import android.app.Activity
import android.os.Looper
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.util.DataSource

/** A stream given by path and started before its surface exists plays once prepared. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w960dp-h540dp-land-television-xhdpi")
class IjkVideoViewPlayTest {

    @Test
    fun streamGoesFromPreparedToPlaying() {
        val url = "http://localhost/live/user/pass/1.ts"
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(url), ShadowMediaPlayer.MediaInfo(60_000, 50))
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val view = IjkVideoView(activity, null)
        activity.setContentView(view)
        var prepared = 0
        view.setOnPreparedListener { prepared++ }

        view.setVideoPath(url)
        view.startPlayback()
        assertEquals(3, view.playTargetStatus)
        assertFalse(view.isPlaying)

        // the platform creates the surface: the view prepares the player
        val surface = view.renderView as SurfaceRenderView
        surface.surfaceCreated(surface.holder)
        assertEquals(1, view.playStatus)
        assertFalse(view.isPlaying)

        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100))
        assertEquals(1, prepared)
        assertEquals(3, view.playStatus)
        assertTrue(view.isPlaying)
        assertEquals(60_000L, view.getDuration())
    }
}
