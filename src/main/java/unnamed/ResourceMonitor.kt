package unnamed

/**
 * Records battery at page create and destroy, and samples memory and CPU for the page current at
 * report time.
 */
class ResourceMonitor {
    private var pageCreateBattery: Int = 0
    private var pageDestroyBattery: Int = 0

    fun recordCreateBattery() {
        pageCreateBattery = BatteryUtil.getBatteryLevel(PageTracker.context())
    }

    /**
     * Reports immediately, paired with the last create reading; without one the create level is 0.
     */
    fun recordDestroyBattery() {
        pageDestroyBattery = BatteryUtil.getBatteryLevel(PageTracker.context())
        reportBattery()
    }

    fun reportMemoryAndCpu() {
        reportMemory()
    }

    fun reportBattery() {
        val reportEvent = ReportEvent()
        val entry = mutableMapOf<String, Any>().apply {
            put("pageTraceId", PageTracker.currentPage().traceId)
            put("url", PageTracker.currentPage().url)
            put("resourceType", "battery")
            put("ts", System.currentTimeMillis())
            put("pageCreateBattery", pageCreateBattery)
            put("pageDestroyBattery", pageDestroyBattery)
        }
        reportEvent.addData(entry)
        PageTracker.report(reportEvent)
    }

    fun reportMemory() {
        val reportEvent = ReportEvent()
        val traceId = PageTracker.currentPage().traceId
        val url = PageTracker.currentPage().url
        val memorySnapshot = SystemInfo.getMemorySnapshot(PageTracker.context())
        // The memory entry depends on the snapshot; the CPU entry below is added independently.
        if (memorySnapshot != null) {
            val jvmMemory = SystemInfo.jvmMemory()
            val memoryInfo = SystemInfo.getMemoryInfo(PageTracker.context())
            val entry = mutableMapOf<String, Any>().apply {
                put("pageTraceId", traceId)
                put("url", url)
                put("resourceType", "memory")
                put("ts", System.currentTimeMillis())
                // Divided by 1024 with integer division; missing memory info reports 0. E.g.
                // 4294967296 gives 4194304.
                put("sysTotalMem", (memoryInfo?.totalMem ?: 0L) / 1024)
                put("sysAvailMem", (memoryInfo?.availMem ?: 0L) / 1024)
                put("totalPss", memorySnapshot.totalPss)
                put("dalvikPss", memorySnapshot.dalvikPss)
                put("nativePss", memorySnapshot.nativePss)
                put("otherPss", memorySnapshot.otherPss)
                put("jvmMaxMemory", jvmMemory.maxMemory)
                put("jvmTotalMemory", jvmMemory.totalMemory)
                put("jvmFreeMemory", jvmMemory.freeMemory)
            }
            reportEvent.addData(entry)
        }

        val cpuRate = SystemInfo.cpuRate()
        // Rates of 200 or more are left out.
        if (cpuRate < 200.0f) {
            val entry = mutableMapOf<String, Any>().apply {
                put("pageTraceId", traceId)
                put("url", url)
                put("resourceType", "cpu")
                put("ts", System.currentTimeMillis())
                put("rate", cpuRate)
            }
            reportEvent.addData(entry)
        }
        // Sent even when neither entry was added.
        PageTracker.report(reportEvent)
    }
}
