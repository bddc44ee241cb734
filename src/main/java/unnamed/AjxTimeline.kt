package unnamed

/**
 * The stages an Ajx page goes through: status() is the latest, key() the page key of the last runJs.
 */
class AjxTimeline {
    private var key = ""
    private var status = "idle"

    fun key() = key

    fun status() = status

    fun attach() { status = "attached" }

    fun reset() {
        key = ""
        status = "idle"
    }

    fun destroy() { status = "destroyed" }

    fun firstRender() { status = "firstRender" }

    fun fullEvent() { status = "fullEvent" }

    fun ready() { status = "ready" }

    fun release() { status = "released" }

    fun runJs(key: String) {
        this.key = key
        status = "runJs"
    }

    fun runStateInit() { status = "runStateInit" }

    fun pause() { status = "paused" }

    fun resume() { status = "resumed" }
}
