package app.jsbridge

import android.webkit.JavascriptInterface
import com.google.gson.Gson

/** The portal page's "stbPlayer0" object, played by the player control (the activity's video view). */
class PlayerJsInterface(private val control: PlayerControl) {
    @JavascriptInterface
    fun play(cmd: String) = control.setUserAgent(cmd)

    @JavascriptInterface
    fun stop() = control.stop()

    @JavascriptInterface
    fun pause() = control.pause()

    @JavascriptInterface
    fun resume() = control.prepareAsync()

    @JavascriptInterface
    fun isPlaying(): Boolean = control.isPlaying()

    @JavascriptInterface
    fun getPosTime(): Int = control.getCurrentPosition()

    @JavascriptInterface
    fun setPosTime(seconds: Int) = control.seekTo(seconds)

    @JavascriptInterface
    fun getMediaLen(): Int = control.getDuration()

    @JavascriptInterface
    fun getBufferLoad(): Int = control.getBufferPercent()

    @JavascriptInterface
    fun setViewport(x: Int, y: Int, width: Int, height: Int) = control.setDisplayRect(x, y, width, height)

    @JavascriptInterface
    fun getVolume(): Int = control.getAudioVolume()

    @JavascriptInterface
    fun setVolume(volume: Int) = control.setAudioVolume(volume)

    @JavascriptInterface
    fun getMute(): Int = control.getMute()

    @JavascriptInterface
    fun setMute(mute: Int) = control.setMute(mute)

    @JavascriptInterface
    fun getAudioPid(): Int = control.getAudioStream()

    @JavascriptInterface
    fun setAudioPid(index: Int) = control.setAudioStream(index)

    @JavascriptInterface
    fun getAudioPids(): String = Gson().toJson(control.getTracks()?.map { (index, info) -> mapOf("pid" to index, "lang" to info.language) } ?: emptyList<Any>())

    @JavascriptInterface
    fun getSubtitlePids(): String = Gson().toJson(control.getTrackInfo()?.map { (index, info) -> mapOf("pid" to index, "lang" to info.language) } ?: emptyList<Any>())

    @JavascriptInterface
    fun setSubtitlePid(index: Int) = control.setSubtitleTrack(index)

    @JavascriptInterface
    fun setSubtitlesVisible(visible: Boolean) = control.setLooping(visible)
}
