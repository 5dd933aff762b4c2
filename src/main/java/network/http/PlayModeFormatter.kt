package network.http

/** Checks of the app's enum values, which R8 turned into ints (0 stands for null). */
object PlayModeFormatter {
    /** Throws as a null enum value named name would, when value is 0. */
    @JvmStatic
    fun checkNotNull(value: Int, name: String) {
        if (value == 0) throw NullPointerException("$name must not be null")
    }
}
