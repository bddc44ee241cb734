package unnamed

/**
 * The lifecycle callbacks of a web page, each with the page key.
 */
sealed class WebEvent : Event {
    data class Attach(val key: String) : WebEvent()
    data class Start(val key: String) : WebEvent()
    data class Visible(val key: String) : WebEvent()
    data class Pause(val key: String) : WebEvent()
}
