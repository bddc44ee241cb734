package unnamed

/**
 * Dotted version strings.
 */
object VersionUtils {
    /** Compares part by part as numbers; a missing or non-numeric part counts as 0. */
    fun compare(v1: String, v2: String): Int {
        val a = v1.split('.')
        val b = v2.split('.')
        for (i in 0 until maxOf(a.size, b.size)) {
            val c = (a.getOrNull(i)?.toIntOrNull() ?: 0).compareTo(b.getOrNull(i)?.toIntOrNull() ?: 0)
            if (c != 0) return c
        }
        return 0
    }
}
