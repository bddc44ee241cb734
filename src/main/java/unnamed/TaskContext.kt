package unnamed

/**
 * What a registered task runs with.
 */
interface TaskContext
