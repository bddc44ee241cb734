package unnamed

import android.content.Context

/**
 * Knows the page on show, set by the pages as they open, and sends the reports made for it.
 */
object PageTracker {
    class Page(val traceId: String, val url: String)

    @Volatile
    var current = Page("", "")

    /** Where reports go; by default the app's log. */
    var reporter: (ReportEvent) -> Unit = { LogUtil.log("PageTracker", it.data.toString()) }

    fun context(): Context = ContextHolder.context

    fun currentPage(): Page = current

    fun report(event: ReportEvent) = reporter(event)
}
