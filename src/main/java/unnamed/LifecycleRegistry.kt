package unnamed

/**
 * Hands each event its owner dispatches to the listeners registered for the event's type, in
 * registration order, with a Context built from the owner.
 */
class LifecycleRegistry(owner: ComponentLifecycleOwner) : Config() {
    private val context = Context(owner)

    @Suppress("UNCHECKED_CAST")
    fun dispatch(event: Event) {
        for ((type, listener) in listeners) {
            if (type.isInstance(event)) (listener as EventListener<Event>).onEvent(context, event)
        }
    }
}
