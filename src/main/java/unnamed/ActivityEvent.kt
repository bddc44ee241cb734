package unnamed

/**
 * The lifecycle callbacks of an activity.
 */
sealed class ActivityEvent : Event {
    object Create : ActivityEvent()
    object Start : ActivityEvent()
    object Resume : ActivityEvent()
    object Pause : ActivityEvent()
    object Stop : ActivityEvent()
    object Destroy : ActivityEvent()
}
