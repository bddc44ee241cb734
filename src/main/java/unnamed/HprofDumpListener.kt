package unnamed

import java.io.File

/**
 * Hears of each heap dump and of the figure whose threshold set it off.
 */
interface HprofDumpListener {
    enum class Type { THREAD, FD, HEAP, VSS }

    fun onHprofDumped(file: File, type: Type)
}
