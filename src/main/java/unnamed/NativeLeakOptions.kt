package unnamed

/**
 * What the native leak monitor watches: which libraries, which allocation sizes, from what native
 * heap size, how often, and who hears of leaks.
 */
class NativeLeakOptions {
    var loopInterval = 0L
    var mallocThreshold = 0
    var nativeHeapAllocatedThreshold = 0
    var selectedSoList = emptyArray<String>()
    var ignoredSoList = emptyArray<String>()
    var enableLocalSymbolic = false
    var nativeLeakListener: NativeLeakListener? = null

    class Builder {
        private val options = NativeLeakOptions()

        fun setLoopInterval(value: Long) { options.loopInterval = value }
        fun setMallocThreshold(value: Int) { options.mallocThreshold = value }
        fun setNativeHeapAllocatedThreshold(value: Int) { options.nativeHeapAllocatedThreshold = value }
        fun setSelectedSoList(value: Array<String>) { options.selectedSoList = value }
        fun setIgnoredSoList(value: Array<String>) { options.ignoredSoList = value }
        fun setEnableLocalSymbolic(value: Boolean) { options.enableLocalSymbolic = value }
        fun setNativeLeakListener(listener: NativeLeakListener) { options.nativeLeakListener = listener }
        fun build() = options
    }
}
