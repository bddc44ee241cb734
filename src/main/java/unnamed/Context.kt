package unnamed

/**
 * What a listener is handed with each event: the owner that dispatched it.
 */
class Context(val owner: ComponentLifecycleOwner)
