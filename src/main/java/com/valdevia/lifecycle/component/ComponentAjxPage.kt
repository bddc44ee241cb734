/*
 * Turns the Ajx page's render and script callbacks into two parallel records. Each callback first
 * advances the AjxTimeline, then dispatches a ScanState to the lazily built LifecycleRegistry.
 * Key-bearing states and runJs get safePageKey, which is never null. Ready forwards the timestamp
 * and RunJsFinish forwards the state code. pause and resetTimeline touch only the timeline, and
 * onPageLoad is an empty hook for subclasses.
 */
package com.valdevia.lifecycle.component

import android.content.Context
import com.autonavi.minimap.ajx3.context.IAjxTimelineListener
import com.autonavi.minimap.ajx3.context.IJsPage
import com.valdevia.ajx3.views.AmapAjxView
import com.valdevia.pages.fragmentcontainer.page.AbstractBasePage
import unnamed.AjxPageArgs
import unnamed.AjxTimeline
import unnamed.ComponentLifecycleOwner
import unnamed.LifecycleRegistry
import unnamed.ScanState

/**
 * Ajx Page
 */
abstract class ComponentAjxPage : AbstractBasePage<AjxPageArgs>(),
    IJsPage,
    IAjxTimelineListener,
    AmapAjxView.AjxViewListener,
    ComponentLifecycleOwner {

    val registry by lazy { LifecycleRegistry(this) }

    val timeline = AjxTimeline()

    /**
     * Falls back to an empty string when pageKey is null, so ScanState payloads and timeline.runJs
     * always receive a non-null key.
     */
    val safePageKey: String get() = pageKey ?: ""

    abstract val pageKey: String?

    val timelineKey: String get() = timeline.key()

    val timelineStatus: String get() = timeline.status()

    override fun onAttach(context: Context?) {
        super.onAttach(context)
        timeline.attach()
        // Idle is dispatched only after the timeline is attached, so observers never see Idle
        // before the timeline exists.
        registry.dispatch(ScanState.Idle)
    }

    fun resetTimeline() = timeline.reset()

    override fun onPageVisible() {
        super.onPageVisible()
        registry.dispatch(ScanState.Start(safePageKey))
    }

    override fun onAjxDestroy() {
        timeline.destroy()
        registry.dispatch(ScanState.Destroy(safePageKey))
    }

    override fun onAjxFirstRender() {
        timeline.firstRender()
        registry.dispatch(ScanState.Waiting)
    }

    override fun onAjxFullEvent() {
        timeline.fullEvent()
        registry.dispatch(ScanState.Loading)
    }

    override fun onAjxReady(timestamp: Long) {
        timeline.ready()
        // The callback's timestamp is passed through unchanged, so observers see the same value
        // the Ajx runtime reported.
        registry.dispatch(ScanState.Ready(timestamp))
    }

    override fun onAjxRelease() {
        timeline.release()
        registry.dispatch(ScanState.Finished)
    }

    override fun onAjxRunJs() {
        timeline.runJs(safePageKey)
        registry.dispatch(ScanState.Stopped)
    }

    override fun onAjxRunStateInit(state: Int) {
        timeline.runStateInit()
        // The integer state is forwarded as given, so observers must interpret its values
        // themselves.
        registry.dispatch(ScanState.RunJsFinish(state))
    }

    open fun pause() = timeline.pause()

    open fun resume() {
        timeline.resume()
        // resume updates the timeline and dispatches, while pause above only updates the timeline.
        registry.dispatch(ScanState.Paused)
    }

    open fun onPageLoad() {
        // override me
    }
}
