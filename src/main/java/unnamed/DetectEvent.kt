package unnamed

/**
 * An event of a detection session.
 */
interface DetectEvent
