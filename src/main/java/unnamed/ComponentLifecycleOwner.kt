package unnamed

/**
 * An application, activity or page whose lifecycle a LifecycleRegistry dispatches.
 */
interface ComponentLifecycleOwner
