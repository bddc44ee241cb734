package unnamed

class DetectorSession(private val detectConfig: DetectConfig, private val coreListener: DetectCallback) : EventSink<DetectEvent> {

    var startTime: Long = 0L
    private var lastTime: Long = 0L
    var eventCount: Int = 0
    private val enabled = true

    /**
     * Also clears the shared DetectorExecutor state; eventCount is left as is.
     */
    fun reset() {
        startTime = 0L
        lastTime = 0L
        DetectorExecutor.isRunning = false
        DetectorExecutor.currentSession = null
        DetectorExecutor.cacheRequested = false
        DetectorExecutor.cachedBitmap = null
    }

    /**
     * Wall-clock start time; the event count restarts at zero for each start.
     */
    override fun onStart() {
        startTime = System.currentTimeMillis()
        eventCount = 0
    }

    override fun priority(): Int {
        return 100
    }
}
