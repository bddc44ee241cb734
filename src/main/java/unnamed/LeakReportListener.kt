package unnamed

import java.io.File

/**
 * Hears of each leak report written after a heap dump.
 */
interface LeakReportListener {
    fun onReportGenerated(file: File, content: String)
}
