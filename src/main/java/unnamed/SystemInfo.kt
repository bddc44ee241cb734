package unnamed

import android.app.ActivityManager
import android.content.Context
import android.os.Debug
import android.os.Process
import android.os.SystemClock

/**
 * Memory and CPU readings of the device and of this process.
 */
object SystemInfo {
    class JvmMemory(val maxMemory: Long, val totalMemory: Long, val freeMemory: Long)

    private var lastCpuTime = 0L
    private var lastRealtime = Process.getStartElapsedRealtime()

    /** This process's PSS in KB. */
    @Suppress("UNUSED_PARAMETER")
    fun getMemorySnapshot(context: Context): Debug.MemoryInfo = Debug.MemoryInfo().also { Debug.getMemoryInfo(it) }

    fun jvmMemory(): JvmMemory = Runtime.getRuntime().let { JvmMemory(it.maxMemory(), it.totalMemory(), it.freeMemory()) }

    fun getMemoryInfo(context: Context): ActivityManager.MemoryInfo? =
        (context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager?)
            ?.let { am -> ActivityManager.MemoryInfo().also { am.getMemoryInfo(it) } }

    /** CPU time of the process since the last call (or its start) in percent of the time passed; over 100 on several cores. */
    @Synchronized
    fun cpuRate(): Float {
        val cpuTime = Process.getElapsedCpuTime()
        val realtime = SystemClock.elapsedRealtime()
        val rate = if (realtime > lastRealtime) (cpuTime - lastCpuTime) * 100f / (realtime - lastRealtime) else 0f
        lastCpuTime = cpuTime
        lastRealtime = realtime
        return rate
    }
}
