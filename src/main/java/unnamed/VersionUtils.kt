package unnamed

/**
 * Dotted version strings.
 */
object VersionUtils {
    /** Compares part by part as numbers; a missing or non-numeric part counts as 0. */
    fun compare(v1: String, v2: String): Int {
        val parts1 = v1.split('.')
        val parts2 = v2.split('.')
        for (i in 0 until maxOf(parts1.size, parts2.size)) {
            val comparison = (parts1.getOrNull(i)?.toIntOrNull() ?: 0).compareTo(parts2.getOrNull(i)?.toIntOrNull() ?: 0)
            if (comparison != 0) return comparison
        }
        return 0
    }
}
