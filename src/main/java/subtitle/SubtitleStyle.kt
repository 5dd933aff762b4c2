package subtitle

/** Styling of text subtitles: the ASS override colours as HTML colours. */
object SubtitleStyle {
    /** Style flags of the text subtitles (none set). */
    @JvmField
    var flags = 0

    object ColorParser {
        /**
         * An ASS colour "BBGGRR" (or "AABBGGRR") as HTML "RRGGBB"; null when it is not hex.
         * For example "0000FF" (red in ASS order) gives "FF0000".
         */
        @JvmStatic
        fun toHtmlColor(assColor: String): String? {
            val hex = assColor.trim().takeLast(6).padStart(6, '0')
            if (!hex.all { it.isDigit() || it.lowercaseChar() in 'a'..'f' }) return null
            return hex.substring(4, 6) + hex.substring(2, 4) + hex.substring(0, 2)
        }
    }
}
