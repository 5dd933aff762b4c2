package app.glide

import java.util.Locale

/**
 * Formatting and checking helpers for the settings: MAC addresses and the language list.
 */
object TimeFormatter {
    private val macPattern = Regex("^([0-9A-Fa-f]{2}:){5}[0-9A-Fa-f]{2}$")

    /**
     * Six colon-separated hex pairs, in either case, e.g. "00:1A:79:AB:cd:01". Null is invalid.
     */
    @JvmStatic
    fun isValidMac(mac: String?): Boolean = mac != null && macPattern.matches(mac)

    /**
     * Three-letter ISO 639-2 codes of the languages the platform knows, each with its English
     * name, sorted by code. Codes without a three-letter form are left out.
     */
    @JvmStatic
    fun languages(): Map<String, String> {
        val map = sortedMapOf<String, String>()
        for (code in Locale.getISOLanguages()) {
            val locale = Locale(code)
            val iso3 = try { locale.isO3Language } catch (e: Exception) { "" }
            if (iso3.length == 3 && !map.containsKey(iso3)) map[iso3] = locale.getDisplayLanguage(Locale.ENGLISH)
        }
        return map
    }

    /** The English name of a track's language code ("eng" -> "English"); an unknown code, e.g. "und", is returned as it is. */
    @JvmStatic
    fun formatLanguage(code: String?): String = code?.let { languages()[it.lowercase()] ?: it } ?: "und"

    /** A play time in ms as "H:MM:SS", or "MM:SS" under an hour. */
    @JvmStatic
    fun formatDuration(ms: Long): String {
        val sec = ms / 1000
        return if (sec >= 3600) String.format(Locale.US, "%d:%02d:%02d", sec / 3600, sec / 60 % 60, sec % 60)
        else String.format(Locale.US, "%02d:%02d", sec / 60, sec % 60)
    }

    /** A rating with one decimal, e.g. 7.25 -> "7.3". */
    @JvmStatic
    fun formatRating(score: Double): String = String.format(Locale.US, "%.1f", score)
}
