/*
 * Reads one cloud-supplied JSON document, splits it into "java", "cpp" and "config" sections, and
 * turns each into a typed config with defaults. The two start methods use those configs to decide
 * whether to build options and start the Java or native leak monitor. They register the nested
 * callbacks, which upload generated reports and heap dumps and log each outcome through
 * EventReporter. The upload counters and the id cache are shared by the Java callbacks, so a
 * failed upload reuses its id while a confirmed one moves on to a fresh id.
 */
package com.valdevia.performance

import android.os.Build
import android.text.TextUtils
import android.util.LruCache
import androidx.annotation.Keep
import com.google.gson.Gson
import java.io.File
import java.util.UUID
import org.json.JSONObject
import unnamed.CloudConfigManager
import unnamed.DeviceSupport
import unnamed.EventReporter
import unnamed.HprofDumpListener
import unnamed.JavaLeakOptions
import unnamed.LeakMonitorService
import unnamed.LeakReportListener
import unnamed.LeakReportUploader
import unnamed.LogUtil
import unnamed.NativeLeakListener
import unnamed.NativeLeakOptions
import unnamed.ServiceLocator

object KOOMMonitor {
    private val leakChecker = ServiceLocator.get(LeakMonitorService::class.java)
    private val uploader = LeakReportUploader()
    /**
     * Both counters only advance after the server confirms an upload with code 1, and each serves
     * as the key for uuidFor, so the id for the next upload changes only after a success.
     */
    private var reportUploadCount = 0
    private var hprofUploadCount = 0
    /**
     * The cloud config is fetched once, on first access to any section, and the same JSONObject is
     * reused for the lifetime of the process.
     */
    private val rootJsonLazy = lazy {
        CloudConfigManager.getKoomConfig()
    }
    private val gson = Gson()
    // upload ids keyed by upload count; the same id is reused until an upload succeeds
    private val uuidCache = LruCache<Int, String>(5)

    private val rootJson: JSONObject
        get() {
            return rootJsonLazy.value
        }

    /**
     * Returns the cached id for a count or creates one; e.g. count 0 gets a new UUID, a retry with
     * count 0 gets the same UUID, and after a success count 1 gets a new one. The cache holds five
     * entries, so older counts can be evicted and would get a new id if asked again.
     */
    private fun uuidFor(count: Int): String {
        var uuid = uuidCache.get(count)
        if (uuid == null) {
            uuid = UUID.randomUUID().toString()
            uuidCache.put(count, uuid)
        }
        return uuid
    }

    /**
     * Every event goes out under the "native" category and "KOOMMonitor" tag, with the action code
     * and free-text content as parameters.
     */
    private fun logEvent(actionCode: String, content: String) {
        val params = mutableMapOf<String, String>().apply {
            put("actionCode", actionCode)
            put("content", content)
        }
        EventReporter.report("native", "KOOMMonitor", params)
    }

    /**
     * A missing "java" section gives the defaults, and any parse exception is reported and also
     * falls back to the defaults. Because every constructor parameter has a default, Gson can
     * build the instance through the no-arg constructor, so keys absent from the JSON keep their
     * default values.
     */
    private val javaConfigLazy = lazy {
        try {
            val javaLeakJsonObject = rootJson.optJSONObject("java")
            if (javaLeakJsonObject != null) {
                LogUtil.log("OOMMonitor", "javaLeakJsonObject = $javaLeakJsonObject")
                gson.fromJson(javaLeakJsonObject.toString(), JavaLeakConfig::class.java)
            } else {
                LogUtil.log("OOMMonitor", "javaLeakJsonObject = null")
                JavaLeakConfig()
            }
        } catch (e: Exception) {
            logEvent("config_java_leak_json", "json resolving error $e")
            JavaLeakConfig()
        }
    }

    private val javaConfig : JavaLeakConfig
        get() {
            return javaConfigLazy.value
        }

    /**
     * Same fallback rules as the Java section, applied to the "cpp" key.
     */
    private val cppConfigLazy = lazy {
        try {
            val cppLeakJsonObject = rootJson.optJSONObject("cpp")
            if (cppLeakJsonObject != null) {
                LogUtil.log("OOMMonitor", "cppLeakJsonObject = $cppLeakJsonObject")
                gson.fromJson(cppLeakJsonObject.toString(), CppLeakConfig::class.java)
            } else {
                LogUtil.log("OOMMonitor", "cppLeakJsonObject = null")
                CppLeakConfig()
            }
        } catch (e: Exception) {
            logEvent("config_cpp_leak_json", "json resolving error $e")
            CppLeakConfig()
        }
    }

    private val cppConfig : CppLeakConfig
        get() {
            return cppConfigLazy.value
        }

    /**
     * Same fallback rules, applied to the "config" key; it is public, unlike the other two
     * sections.
     */
    private val configLazy = lazy {
        try {
            val configJsonObject = rootJson.optJSONObject("config")
            if (configJsonObject != null) {
                LogUtil.log("OOMMonitor", "configJsonObject = $configJsonObject")
                gson.fromJson(configJsonObject.toString(), Config::class.java)
            } else {
                LogUtil.log("OOMMonitor", "configJsonObject = null")
                Config()
            }
        } catch (e: Exception) {
            logEvent("config_json", "config json resolving error $e")
            Config()
        }
    }

    val config : Config
        get() {
            return configLazy.value
        }

    /**
     * The config is logged before the isOpen check, so a disabled monitor still leaves an event
     * showing which config was read.
     */
    fun startJavaLeakCheck() {
        logEvent("startJavaHeapCheck", javaConfig.toString())
        if(!javaConfig.isOpen) {
            return
        }
        val options = JavaLeakOptions.Builder().apply {
            setThreadThreshold(javaConfig.threadThreshold)
            setFdThreshold(javaConfig.fdThreshold)
            setHeapThreshold(javaConfig.heapThreshold)
            setVssSizeThreshold(javaConfig.vssSizeThreshold)
            setMaxOverThresholdCount(javaConfig.maxOverThresholdCount)
            setAnalysisMaxTimesPerVersion(javaConfig.analysisMaxTimesPerVersion)
            setAnalysisPeriodPerVersion(javaConfig.analysisPeriodPerVersion)
            setLoopInterval(javaConfig.loopInterval)
            setEnableHprofDumpAnalysis(javaConfig.enableHprofDumpAnalysis)
            setHprofDumpListener(HprofUploadCallback())
            setLeakReportListener(ReportUploadCallback())
        }.build()
        leakChecker.setJavaLeakOptions(options)
        leakChecker.startJavaLeakMonitor(true, false, 5000L)
    }

    /**
     * Three gates must all pass before anything starts: cpp isOpen, the device SDK at or above
     * config.androidVersion, and DeviceSupport approval. With the default androidVersion of R
     * (30), a device on SDK 29 returns at the second gate.
     */
    fun startNativeLeakCheck() {
        logEvent("startNativeLeakCheck", cppConfig.toString() + " " + config.toString())
        if(!cppConfig.isOpen) {
            return
        }
        if(Build.VERSION.SDK_INT < config.androidVersion) {
            return
        }
        if(!DeviceSupport.INSTANCE.isSupported()) {
            return
        }
        val options = NativeLeakOptions.Builder().apply {
            setLoopInterval(cppConfig.loopInterval)
            setMallocThreshold(cppConfig.mallocThreshold)
            setNativeHeapAllocatedThreshold(cppConfig.nativeHeapAllocatedThreshold)
            setSelectedSoList(cppConfig.selectedSoListArray)
            setIgnoredSoList(cppConfig.ignoredSoListArray)
            setEnableLocalSymbolic(cppConfig.enableLocalSymbolic)
            setNativeLeakListener(CppReportUploadCallback())
        }.build()
        leakChecker.setNativeLeakOptions(options)
        leakChecker.startNativeLeakMonitor()
    }

    /**
     * An upload counts as successful only when the HTTP status is 200, the body is non-empty and
     * its JSON "code" is 1. Any other outcome logs the failure together with the full report text
     * and leaves the counter unchanged.
     */
    class ReportUploadCallback : LeakReportListener {
        override fun onReportGenerated(file: File, content: String) {
            if(!javaConfig.uploadReport) {
                return
            }
            if(TextUtils.isEmpty(content)) {
                return
            }
            val fileId = uuidFor(reportUploadCount)
            uploader.uploadContent(null, fileId, content) { responseCode, _, responseContent, exceptionMsg ->
                if(responseCode == 200 && !responseContent.isNullOrEmpty()) {
                    // optInt yields 0 when "code" is absent, so a body without that key is treated
                    // as a failure.
                    val code = try {
                        JSONObject(responseContent).optInt("code", 0)
                    } catch (e: Exception) {
                        Unit // a parse failure yields Unit, which never equals 1
                    }
                    if(code == 1) {
                        ++reportUploadCount
                        logEvent("upload_java_leak_report", "upload success fileId = $fileId ,responseText = $responseContent")
                    } else {
                        logEvent("upload_java_leak_report", "upload fail fileId = $fileId, responseText = $responseContent, content size = ${content.length}, content = $content")
                    }
                } else {
                    logEvent("upload_java_leak_report", "upload fail fileId = $fileId, responseText = $responseContent, content size = ${content.length}, content = $content")
                }
            }
        }
    }

    /**
     * Dumps larger than 120 * 1024 * 1024 = 125,829,120 bytes are dropped without upload or log.
     */
    class HprofUploadCallback : HprofDumpListener {
        override fun onHprofDumped(file: File, type: HprofDumpListener.Type) {
            if(!javaConfig.uploadHprof) {
                return
            }
            if(file.length() > 120 * 1024 * 1024) {
                return
            }
            // The hprof upload keeps its own counter, so a pending report id and a pending hprof
            // id never share a count key by accident of ordering.
            val fileId = uuidFor(hprofUploadCount)
            uploader.uploadFile(LeakReportUploader.Type.JAVA_LEAK, file, fileId) { responseCode, _, responseContent, exceptionMsg ->
                if(responseCode == 200 && !responseContent.isNullOrEmpty()) {
                    val code = try {
                        JSONObject(responseContent).optInt("code", 0)
                    } catch (e: Exception) {
                        Unit // a parse failure yields Unit, which never equals 1
                    }
                    if(code == 1) {
                        ++hprofUploadCount
                        logEvent("upload_java_leak_hprof", "upload success. fileId = $fileId, responseText = $responseContent")
                    } else {
                        logEvent("upload_java_leak_hprof", "upload fail. fileId = $fileId, responseText = $responseContent")
                    }
                } else {
                    logEvent("upload_java_leak_hprof", "upload fail. fileId = $fileId, responseText = $responseContent")
                }
            }
        }
    }

    /**
     * Each native report gets a new random id, and success is judged from HTTP 200 alone, without
     * reading the response body.
     */
    class CppReportUploadCallback : NativeLeakListener {
        override fun onLeaksFound(leaks: String) {
            if(!cppConfig.uploadReport) {
                return
            }
            uploader.uploadContent(null, UUID.randomUUID().toString(), leaks) { responseCode: Int,
                    _, responseContent: String?, exceptionMsg: String? ->
                if (responseCode == 200) {
                    logEvent("upload_cpp_leak_report", "upload success")
                } else {
                    logEvent("upload_cpp_leak_report", "upload fail $responseContent")
                }
            }
        }
    }

    /**
     * Derived defaults: vssSizeThreshold is 3.65 * 1000 * 1000 = 3,650,000 and
     * forceDumpJavaHeapDeltaThreshold is 350,000. Monitoring is off unless the cloud JSON sets
     * isOpen to true, and report upload is on while hprof upload is off.
     */
    @Keep
    data class JavaLeakConfig(
        val isOpen: Boolean = false,
        val uploadHprof: Boolean = false,
        val uploadReport: Boolean = true,
        val analysisMaxTimesPerVersion: Int = 5,
        val analysisPeriodPerVersion: Int = 1296000000,
        val heapThreshold: Float = 0.9f,
        val vssSizeThreshold: Int = 3.65.times(1000).times(1000).toInt(),
        val fdThreshold: Int = 1000,
        val threadThreshold: Int = 750,
        val maxOverThresholdCount: Int = 3,
        val forceDumpJavaHeapMaxThreshold: Float = 0.9f,
        val forceDumpJavaHeapDeltaThreshold: Int = 350 * 1000,
        val loopInterval: Long = 15000L,
        val enableHprofDumpAnalysis: Boolean = true
    )

    /**
     * Library lists arrive as single space-separated strings and are turned into arrays on demand
     * by the properties below.
     */
    @Keep
    data class CppLeakConfig(
        val isOpen: Boolean = false,
        val uploadReport: Boolean = true,
        val selectedSoList: String = "",
        val ignoredSoList: String = "",
        val nativeHeapAllocatedThreshold: Int = 0,
        val mallocThreshold: Int = 16,
        val loopInterval: Long = 30000L,
        val enableLocalSymbolic: Boolean = false
    ) {
        /**
         * Splits on single spaces, e.g. "liba.so libb.so" gives two entries. An empty string gives
         * one empty entry, and a double space adds an empty entry between names.
         */
        val selectedSoListArray: Array<String>
            get() = selectedSoList.split(" ").toTypedArray()

        val ignoredSoListArray: Array<String>
            get() = ignoredSoList.split(" ").toTypedArray()
    }

    /**
     * androidVersion is the minimum SDK level that startNativeLeakCheck requires before it starts
     * the native monitor.
     */
    @Keep
    data class Config(
        val androidVersion: Int = Build.VERSION_CODES.R,
        val memory: Int = 4
    )
}
