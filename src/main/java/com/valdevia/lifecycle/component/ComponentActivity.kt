/*
 * Forwards each of the six Android activity lifecycle callbacks to a shared LifecycleRegistry as
 * an ActivityEvent, always after the superclass call, so observers run once the framework has
 * finished its own work for that step.
 */
package com.valdevia.lifecycle.component

import android.os.Bundle
import androidx.fragment.app.FragmentActivity
import unnamed.ActivityEvent
import unnamed.ComponentLifecycleOwner
import unnamed.LifecycleRegistry

/**
 * Activity.
 */
open class ComponentActivity : FragmentActivity(), ComponentLifecycleOwner {
    /**
     * Built lazily with this activity as owner, so the first dispatch, normally from onCreate,
     * creates it.
     */
    val registry by lazy { LifecycleRegistry(this) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        registry.dispatch(ActivityEvent.Create)
    }

    override fun onDestroy() {
        super.onDestroy()
        registry.dispatch(ActivityEvent.Destroy)
    }

    override fun onPause() {
        super.onPause()
        registry.dispatch(ActivityEvent.Pause)
    }

    override fun onResume() {
        super.onResume()
        registry.dispatch(ActivityEvent.Resume)
    }

    override fun onStart() {
        super.onStart()
        registry.dispatch(ActivityEvent.Start)
    }

    override fun onStop() {
        super.onStop()
        registry.dispatch(ActivityEvent.Stop)
    }
}
