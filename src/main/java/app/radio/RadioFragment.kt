package app.radio

class RadioFragment {
    /**
     * The lambda reads a4.l_2.c each time it runs, not once at construction.
     */
    private val defaultValueProvider = { a4.l_2.c }
}
