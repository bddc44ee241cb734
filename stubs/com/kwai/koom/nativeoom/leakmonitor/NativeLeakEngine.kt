package com.kwai.koom.nativeoom.leakmonitor

import java.util.concurrent.ConcurrentHashMap
import org.json.JSONArray
import org.json.JSONObject

/**
 * Stand-in for the native leak monitor's engine, which hooks malloc/free in the selected
 * libraries. No device hooks native allocation here, so it reports only the allocations given to
 * it through [onMalloc] and [onFree] once installed.
 */
object NativeLeakEngine {
    private class Allocation(val so: String, val size: Int)

    private val live = ConcurrentHashMap<Long, Allocation>()
    private var selected = emptyList<String>()
    private var ignored = emptyList<String>()
    private var mallocThreshold = 0
    private var localSymbolic = false
    @Volatile
    private var installed = false

    fun install(selectedSo: Array<String>, ignoredSo: Array<String>, threshold: Int, symbolic: Boolean) {
        selected = selectedSo.filter { it.isNotEmpty() }
        ignored = ignoredSo.filter { it.isNotEmpty() }
        mallocThreshold = threshold
        localSymbolic = symbolic
        installed = true
    }

    fun onMalloc(address: Long, so: String, size: Int) {
        if (installed && size >= mallocThreshold && (selected.isEmpty() || so in selected) && so !in ignored) {
            live[address] = Allocation(so, size)
        }
    }

    fun onFree(address: Long) {
        live.remove(address)
    }

    /** The allocations still live, as a JSON array; each is reported once. */
    fun collectLeaks(): String {
        val leaks = JSONArray()
        for (address in live.keys.toList()) {
            val allocation = live.remove(address) ?: continue
            leaks.put(JSONObject().put("address", address).put("size", allocation.size).apply {
                if (localSymbolic) put("so", allocation.so)
            })
        }
        return leaks.toString()
    }
}
