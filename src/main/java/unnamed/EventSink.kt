package unnamed

/**
 * Receiver of a detection's events; higher priority sinks come first.
 */
interface EventSink<T> {
    fun onStart()
    fun priority(): Int
}
