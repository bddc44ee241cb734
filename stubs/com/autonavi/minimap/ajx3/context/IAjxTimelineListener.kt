// Stand-in for com.autonavi.minimap.ajx3.context.IAjxTimelineListener (AJX script engine): the
// engine's callbacks over a page's timeline.
package com.autonavi.minimap.ajx3.context

interface IAjxTimelineListener {
    fun onAjxDestroy()

    fun onAjxFirstRender()

    fun onAjxFullEvent()

    fun onAjxReady(timestamp: Long)

    fun onAjxRelease()

    fun onAjxRunJs()

    fun onAjxRunStateInit(state: Int)
}
