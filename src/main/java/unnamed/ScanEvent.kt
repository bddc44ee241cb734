package unnamed

/**
 * An event of an Ajx page's scan, see ScanState.
 */
interface ScanEvent : Event
