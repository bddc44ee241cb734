package unnamed

/**
 * What the Java leak monitor watches: the thresholds, how often it looks, how often it may dump
 * and analyse per app version, and who hears of dumps and reports.
 */
class JavaLeakOptions {
    var threadThreshold = 0
    var fdThreshold = 0
    var heapThreshold = 0f
    var vssSizeThreshold = 0
    var maxOverThresholdCount = 0
    var analysisMaxTimesPerVersion = 0
    var analysisPeriodPerVersion = 0
    var loopInterval = 0L
    var enableHprofDumpAnalysis = false
    var hprofDumpListener: HprofDumpListener? = null
    var leakReportListener: LeakReportListener? = null

    class Builder {
        private val options = JavaLeakOptions()

        fun setThreadThreshold(value: Int) { options.threadThreshold = value }
        fun setFdThreshold(value: Int) { options.fdThreshold = value }
        fun setHeapThreshold(value: Float) { options.heapThreshold = value }
        fun setVssSizeThreshold(value: Int) { options.vssSizeThreshold = value }
        fun setMaxOverThresholdCount(value: Int) { options.maxOverThresholdCount = value }
        fun setAnalysisMaxTimesPerVersion(value: Int) { options.analysisMaxTimesPerVersion = value }
        fun setAnalysisPeriodPerVersion(value: Int) { options.analysisPeriodPerVersion = value }
        fun setLoopInterval(value: Long) { options.loopInterval = value }
        fun setEnableHprofDumpAnalysis(value: Boolean) { options.enableHprofDumpAnalysis = value }
        fun setHprofDumpListener(listener: HprofDumpListener) { options.hprofDumpListener = listener }
        fun setLeakReportListener(listener: LeakReportListener) { options.leakReportListener = listener }
        fun build() = options
    }
}
