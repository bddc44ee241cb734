package com.mellebex.driver

import android.content.Context
import com.valdevia.lifecycle.component.ComponentApplication
import unnamed.ContextHolder
import unnamed.DDShareDelegateFactory
import unnamed.ServiceLocator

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
    }
}
