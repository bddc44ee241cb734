package unnamed

/**
 * Something that registers to be told of events.
 */
interface Listener
