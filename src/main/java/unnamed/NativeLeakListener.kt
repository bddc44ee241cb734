package unnamed

/**
 * Hears of the native allocations found leaked, as a JSON array.
 */
interface NativeLeakListener {
    fun onLeaksFound(leaks: String)
}
