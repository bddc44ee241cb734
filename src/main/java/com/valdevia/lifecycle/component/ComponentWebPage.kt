/*
 * Mirrors the web page's attach, start, visible and pause callbacks into a lazily built
 * LifecycleRegistry as WebEvents, each carrying safePageKey. Most steps first update the WebBridge
 * and then dispatch. onPageVisible dispatches without touching the bridge, while resume updates
 * the bridge and dispatches no event.
 */
package com.valdevia.lifecycle.component

import android.content.Context
import com.valdevia.pages.fragmentcontainer.page.AbstractBasePage
import unnamed.ComponentLifecycleOwner
import unnamed.JsBridgeListener
import unnamed.LifecycleRegistry
import unnamed.WebBridge
import unnamed.WebEvent
import unnamed.WebPageArgs

/**
 * web Page
 */
abstract class ComponentWebPage : AbstractBasePage<WebPageArgs>(),
    JsBridgeListener,
    ComponentLifecycleOwner {

    val registry by lazy { LifecycleRegistry(this) }

    val bridge = WebBridge()

    /**
     * A null pageKey becomes an empty string, so every WebEvent gets a non-null key.
     */
    val safePageKey: String get() = pageKey ?: ""

    abstract val pageKey: String?

    val bridgeUrl: String get() = bridge.url()

    val bridgeStatus: String get() = bridge.status()

    override fun onAttach(context: Context?) {
        super.onAttach(context)
        bridge.attach()
        // The bridge is attached before the event, so observers of Attach can already read
        // bridgeUrl and bridgeStatus.
        registry.dispatch(WebEvent.Attach(safePageKey))
    }

    override fun onPageStart() {
        super.onPageStart()
        bridge.start()
        registry.dispatch(WebEvent.Start(safePageKey))
    }

    override fun onPageVisible() {
        super.onPageVisible()
        registry.dispatch(WebEvent.Visible(safePageKey))
    }

    override fun pause() {
        bridge.pause()
        registry.dispatch(WebEvent.Pause(safePageKey))
    }

    override fun resume() {
        // Only the bridge is resumed here, so no WebEvent marks the resume.
        bridge.resume()
    }
}
