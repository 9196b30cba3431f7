package text

object TextJoin {
    /** [label], then [separator], then [value]. */
    fun join(label: String, separator: String, value: String) = label + separator + value
}
