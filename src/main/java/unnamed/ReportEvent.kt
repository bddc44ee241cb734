package unnamed

/**
 * One report: a list of entries, each a map of its fields.
 */
class ReportEvent {
    val data = mutableListOf<Map<String, Any>>()

    fun addData(entry: Map<String, Any>) {
        data.add(entry)
    }
}
