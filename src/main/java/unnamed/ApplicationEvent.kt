package unnamed

/**
 * The lifecycle callbacks of the application.
 */
sealed class ApplicationEvent : Event {
    object AttachBaseContext : ApplicationEvent()
    object Create : ApplicationEvent()
    data class TrimMemory(val level: Int) : ApplicationEvent()
}
