package unnamed

import android.content.Context
import android.os.Debug
import android.os.Handler
import android.os.Looper
import com.kwai.koom.nativeoom.leakmonitor.NativeLeakEngine
import java.io.File
import org.json.JSONObject

/**
 * Watches the process for leaks. The Java side reads the thread count, open fds, Java heap use
 * and VSS every loop interval, and once they stay over a threshold dumps the heap and reports what
 * went over; the native side collects the leaked allocations that the hook engine found.
 */
class LeakMonitorService {
    private lateinit var javaOptions: JavaLeakOptions
    private lateinit var nativeOptions: NativeLeakOptions

    fun setJavaLeakOptions(options: JavaLeakOptions) {
        javaOptions = options
    }

    fun setNativeLeakOptions(options: NativeLeakOptions) {
        nativeOptions = options
    }

    /**
     * Starts reading after [delay] ms. With [loop] off it stops after the first dump; with
     * [logReadings] on each reading goes to the log.
     */
    fun startJavaLeakMonitor(loop: Boolean, logReadings: Boolean, delay: Long) {
        val options = javaOptions
        var overCount = 0
        every(delay, options.loopInterval) {
            val status = runCatching { File("/proc/self/status").readLines() }.getOrDefault(emptyList())
            fun figure(key: String) = status.find { it.startsWith("$key:") }?.filter(Char::isDigit)?.toLongOrNull() ?: 0L
            val threads = figure("Threads")
            val fds = File("/proc/self/fd").list()?.size ?: 0
            val runtime = Runtime.getRuntime()
            val heap = (runtime.totalMemory() - runtime.freeMemory()).toFloat() / runtime.maxMemory()
            val vss = figure("VmSize")
            val type = when {
                threads > options.threadThreshold -> HprofDumpListener.Type.THREAD
                fds > options.fdThreshold -> HprofDumpListener.Type.FD
                heap > options.heapThreshold -> HprofDumpListener.Type.HEAP
                vss > options.vssSizeThreshold -> HprofDumpListener.Type.VSS
                else -> null
            }
            val reading = JSONObject().put("type", type).put("threads", threads).put("fds", fds)
                .put("heapRatio", heap.toDouble()).put("vss", vss).toString()
            if (logReadings) {
                LogUtil.log(TAG, reading)
            }
            overCount = if (type == null) 0 else overCount + 1
            if (type == null || overCount < options.maxOverThresholdCount) {
                true
            } else {
                overCount = 0
                val allowed = analysisAllowed(options)
                if (allowed) {
                    TaskExecutor.executor?.execute { dump(options, type, reading) }
                }
                allowed && loop
            }
        }
    }

    fun startNativeLeakMonitor() {
        val options = nativeOptions
        NativeLeakEngine.install(options.selectedSoList, options.ignoredSoList, options.mallocThreshold,
            options.enableLocalSymbolic)
        every(options.loopInterval, options.loopInterval) {
            if (Debug.getNativeHeapAllocatedSize() >= options.nativeHeapAllocatedThreshold) {
                TaskExecutor.executor?.execute {
                    val leaks = NativeLeakEngine.collectLeaks()
                    if (leaks != "[]") {
                        options.nativeLeakListener?.onLeaksFound(leaks)
                    }
                }
            }
            true
        }
    }

    /** Runs [step] on the main thread after [delay] ms, then every [interval] ms while it returns true. */
    private fun every(delay: Long, interval: Long, step: () -> Boolean) {
        val handler = Handler(Looper.getMainLooper())
        handler.postDelayed(object : Runnable {
            override fun run() {
                if (step()) {
                    handler.postDelayed(this, interval)
                }
            }
        }, delay)
    }

    /** Counts a dump against this app version's allowance: so many times within so long of the first. */
    private fun analysisAllowed(options: JavaLeakOptions): Boolean {
        val context = ContextHolder.context
        val prefs = context.getSharedPreferences(TAG, Context.MODE_PRIVATE)
        val version = context.packageManager.getPackageInfo(context.packageName, 0).versionName
        val now = System.currentTimeMillis()
        val first = prefs.getLong("first_$version", now)
        val times = prefs.getInt("times_$version", 0)
        if (times >= options.analysisMaxTimesPerVersion || now - first > options.analysisPeriodPerVersion) {
            return false
        }
        prefs.edit().putLong("first_$version", first).putInt("times_$version", times + 1).apply()
        return true
    }

    private fun dump(options: JavaLeakOptions, type: HprofDumpListener.Type, reading: String) {
        val dir = File(ContextHolder.context.filesDir, "leak").apply { mkdirs() }
        val name = System.currentTimeMillis().toString()
        val hprof = File(dir, "$name.hprof")
        Debug.dumpHprofData(hprof.path)
        options.hprofDumpListener?.onHprofDumped(hprof, type)
        if (options.enableHprofDumpAnalysis) {
            val report = File(dir, "$name.json")
            report.writeText(reading)
            options.leakReportListener?.onReportGenerated(report, reading)
        }
    }

    private companion object {
        const val TAG = "LeakMonitorService"
    }
}
