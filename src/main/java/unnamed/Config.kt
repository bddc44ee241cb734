package unnamed

import java.util.concurrent.CopyOnWriteArrayList

/**
 * Where listeners register for an event type, in registration order.
 */
open class Config {
    protected val listeners = CopyOnWriteArrayList<Pair<Class<out Event>, EventListener<*>>>()

    fun <T : Event> register(type: Class<T>, listener: EventListener<T>) {
        listeners += type to listener
    }
}
