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
}
