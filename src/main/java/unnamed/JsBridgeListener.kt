package unnamed

/**
 * A page that a JS bridge pauses and resumes.
 */
interface JsBridgeListener {
    fun pause()

    fun resume()
}
