package com.mellebex.driver

import android.app.Activity
import android.content.Context
import android.os.Bundle
import com.valdevia.lifecycle.component.ComponentApplication
import com.valdevia.performance.KOOMMonitor
import unnamed.AnrReporter
import unnamed.AnrService
import unnamed.CloudConfigManager
import unnamed.ContextHolder
import unnamed.DDShareDelegateFactory
import unnamed.IdGenerator
import unnamed.LeakMonitorService
import unnamed.OverlayServiceRegistry
import unnamed.PageTracker
import unnamed.ResourceMonitor
import unnamed.ServiceLocator
import unnamed.StatisticsService

/**
 * The app's start, named in the manifest.
 */
open class DriverApplication : ComponentApplication() {
    private var leakCheckStarted = false

    override fun attachBaseContext(base: Context?) {
        super.attachBaseContext(base)
        ContextHolder.context = this
    }

    override fun onCreate() {
        super.onCreate()
        ServiceLocator.register(DDShareDelegateFactory::class.java, DDShareDelegateFactory())
        ServiceLocator.register(AnrService::class.java, AnrService())
        ServiceLocator.register(StatisticsService::class.java, StatisticsService())
        ServiceLocator.register(LeakMonitorService::class.java, LeakMonitorService())
        OverlayServiceRegistry.registerOverlayServices()
        AnrReporter().start(this)
        // KOOMMonitor reads its cloud config once, so the leak checks start once it is ready.
        CloudConfigManager.INSTANCE.addListener {
            if (!leakCheckStarted && CloudConfigManager.isConfigReady()) {
                leakCheckStarted = true
                KOOMMonitor.startJavaLeakCheck()
                KOOMMonitor.startNativeLeakCheck()
            }
        }
        registerActivityLifecycleCallbacks(PageMonitors())
    }

    /** Gives each screen a page of its own and a ResourceMonitor that follows it. */
    private class PageMonitors : ActivityLifecycleCallbacks {
        private val pages = HashMap<Activity, Pair<PageTracker.Page, ResourceMonitor>>()

        override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
            val monitor = ResourceMonitor()
            pages[activity] = PageTracker.Page(IdGenerator.nextId(), activity.javaClass.name) to monitor
            monitor.recordCreateBattery()
        }

        override fun onActivityResumed(activity: Activity) {
            val (page, monitor) = pages[activity] ?: return
            PageTracker.current = page
            monitor.reportMemoryAndCpu()
        }

        override fun onActivityDestroyed(activity: Activity) {
            pages.remove(activity)?.second?.recordDestroyBattery()
        }

        override fun onActivityStarted(activity: Activity) {}

        override fun onActivityPaused(activity: Activity) {}

        override fun onActivityStopped(activity: Activity) {}

        override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
    }
}
