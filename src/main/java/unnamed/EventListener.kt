package unnamed

/**
 * Listener bound to one Event subtype; each event of type T arrives together with the context.
 */
interface EventListener<T : Event> : Listener {

    fun onEvent(context: Context, event: T)
}
