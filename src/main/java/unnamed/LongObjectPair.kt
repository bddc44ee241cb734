package unnamed

/**
 * Keeps first as a primitive Long, avoiding the boxing Pair<Long, B> would need.
 */
data class LongObjectPair<out B>(val first: Long, val second: B)
