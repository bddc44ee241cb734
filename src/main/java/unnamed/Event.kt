package unnamed

/**
 * Something that happened, dispatched to the listeners of its type.
 */
interface Event
