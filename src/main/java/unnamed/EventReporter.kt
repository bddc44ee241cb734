package unnamed

/**
 * Reports the app's events: each goes to the app's log under its name.
 */
object EventReporter {
    fun report(type: String, name: String, params: Map<String, String>) {
        LogUtil.log(name, "$type $params")
    }
}
