package app.datasource

/** A portal event of the watchdog (cut_off, reload_portal, send_msg) for the screens to show. */
data class PlaybackMessage(val id: String, val action: String?, val message: String?)
