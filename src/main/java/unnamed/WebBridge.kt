package unnamed

/**
 * The JS bridge of a web page: status() is the stage it was last brought to, url() the page it serves.
 */
class WebBridge {
    var url = ""
    private var status = "idle"

    fun url() = url

    fun status() = status

    fun attach() { status = "attached" }

    fun start() { status = "started" }

    fun pause() { status = "paused" }

    fun resume() { status = "resumed" }
}
