package config

import android.content.res.Resources

/**
 * The screen's density as the screens lay out with it: read again (refresh) when a screen
 * starts, so a changed display or font scale is taken up.
 */
object DisplayHelper {
    var density = 1f
    var scaledDensity = 1f

    fun refresh() {
        val metrics = Resources.getSystem().displayMetrics
        density = metrics.density
        scaledDensity = metrics.scaledDensity
    }
}
