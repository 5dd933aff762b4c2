package app.jsbridge

import android.webkit.JavascriptInterface

/**
 * The portal page's "$$__screen" object: the graphics resolution it lays out for (set by the
 * "graphicres" command), and the video window it asks for.
 */
abstract class ScreenBridge {
    @get:JavascriptInterface
    var width = 1280
    @get:JavascriptInterface
    var height = 720

    /** The page wants the video shown at width x height. */
    abstract fun applyPosition(width: Int, height: Int)

    /** The page gives the screen back to full size. */
    abstract fun applySize()

    @JavascriptInterface
    fun setSize(width: Int, height: Int) = applyPosition(width, height)

    @JavascriptInterface
    fun reset() = applySize()
}
