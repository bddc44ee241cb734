package com.mellebex.driver

import android.content.Context
import com.valdevia.lifecycle.component.ComponentApplication
import unnamed.AnrReporter
import unnamed.AnrService
import unnamed.ContextHolder
import unnamed.DDShareDelegateFactory
import unnamed.ServiceLocator
import unnamed.StatisticsService

/**
 * The app's start, named in the manifest.
 */
open class DriverApplication : ComponentApplication() {

    override fun attachBaseContext(base: Context?) {
        super.attachBaseContext(base)
        ContextHolder.context = this
    }

    override fun onCreate() {
        super.onCreate()
        ServiceLocator.register(DDShareDelegateFactory::class.java, DDShareDelegateFactory())
        ServiceLocator.register(AnrService::class.java, AnrService())
        ServiceLocator.register(StatisticsService::class.java, StatisticsService())
        AnrReporter().start(this)
    }
}
