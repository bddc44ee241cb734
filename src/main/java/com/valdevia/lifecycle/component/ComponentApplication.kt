/*
 * Reports application startup and memory-trim callbacks to a private LifecycleRegistry as
 * ApplicationEvents, always after the superclass call.
 */
package com.valdevia.lifecycle.component

import android.app.Application
import android.content.Context
import unnamed.ApplicationEvent
import unnamed.ComponentLifecycleOwner
import unnamed.Config
import unnamed.LifecycleRegistry

open class ComponentApplication : Application(), ComponentLifecycleOwner {
    /**
     * Exposes the private registry under the Config type; because it is open, subclasses may
     * return something else.
     */
    open val lifecycleRegister: Config get() = lifecycleRegistry
    private val lifecycleRegistry by lazy { LifecycleRegistry(this) }

    override fun attachBaseContext(base: Context?) {
        super.attachBaseContext(base)
        // attachBaseContext runs before onCreate, so AttachBaseContext is the first event the
        // registry receives.
        lifecycleRegistry.dispatch(ApplicationEvent.AttachBaseContext)
    }

    override fun onCreate() {
        super.onCreate()
        lifecycleRegistry.dispatch(ApplicationEvent.Create)
    }

    override fun onTrimMemory(level: Int) {
        super.onTrimMemory(level)
        // The trim level is forwarded unchanged inside the event.
        lifecycleRegistry.dispatch(ApplicationEvent.TrimMemory(level))
    }
}
