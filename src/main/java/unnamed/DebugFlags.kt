package unnamed

/**
 * The app's debug output switch, the one [DebugLog] follows.
 */
object DebugFlags {
    fun isEnabled(): Boolean = DebugLog.enabled
}
