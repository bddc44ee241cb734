package unnamed

/**
 * Defines tasks that run with a [TaskContext] of type [C].
 */
interface TaskHolder<C : TaskContext>
