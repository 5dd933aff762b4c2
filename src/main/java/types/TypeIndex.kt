package types

/**
 * The `when` table of HttpUtils.currentTypeName over the request mode (HttpUtils.typeCode: live 2,
 * vod 3, series 4, radio 5): vod 1, series 2, radio 3, anything else 0.
 */
object TypeIndex {
    @JvmStatic
    fun of(mode: Int): Int = when (mode) {
        3 -> 1
        4 -> 2
        5 -> 3
        else -> 0
    }
}
