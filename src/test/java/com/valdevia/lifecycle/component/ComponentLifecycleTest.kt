package com.valdevia.lifecycle.component

import android.content.ComponentCallbacks2.TRIM_MEMORY_BACKGROUND
import com.mellebex.driver.DriverApplication
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import unnamed.ActivityEvent
import unnamed.ApplicationEvent
import unnamed.Config
import unnamed.Context
import unnamed.Event
import unnamed.EventListener
import unnamed.ScanState
import unnamed.ScanState.Destroy
import unnamed.ScanState.Finished
import unnamed.ScanState.Idle
import unnamed.ScanState.Loading
import unnamed.ScanState.Paused
import unnamed.ScanState.Ready
import unnamed.ScanState.RunJsFinish
import unnamed.ScanState.Start
import unnamed.ScanState.Stopped
import unnamed.ScanState.Waiting
import unnamed.WebEvent

/** Records the events of one type that a registry dispatches, and the owners they came with. */
class Recorder<T : Event> : EventListener<T> {
    val heard = mutableListOf<T>()
    val owners = mutableSetOf<Any>()

    override fun onEvent(context: Context, event: T) {
        heard += event
        owners += context.owner
    }
}

fun <T : Event> Config.record(type: Class<T>) = Recorder<T>().also { register(type, it) }

/** The app as the manifest names it, with a listener registered before Robolectric starts it. */
class ListeningApp : DriverApplication() {
    val events = lifecycleRegister.record(ApplicationEvent::class.java)
}

class AjxPage(override val pageKey: String?) : ComponentAjxPage()

class WebPage(override val pageKey: String?) : ComponentWebPage()

@RunWith(RobolectricTestRunner::class)
class ComponentLifecycleTest {

    @Test
    @org.robolectric.annotation.Config(application = ListeningApp::class)
    fun applicationDeliversAttachCreateAndTrimMemoryInOrder() {
        val app = RuntimeEnvironment.getApplication() as ListeningApp
        app.onTrimMemory(TRIM_MEMORY_BACKGROUND)
        assertEquals(
            listOf(ApplicationEvent.AttachBaseContext, ApplicationEvent.Create, ApplicationEvent.TrimMemory(TRIM_MEMORY_BACKGROUND)),
            app.events.heard
        )
        assertEquals(setOf(app), app.events.owners)
    }

    @Test
    fun activityDeliversItsSixEventsInOrder() {
        val controller = Robolectric.buildActivity(ComponentActivity::class.java)
        val events = controller.get().registry.record(ActivityEvent::class.java)
        controller.create().start().resume().pause().stop().destroy()
        assertEquals(
            listOf(ActivityEvent.Create, ActivityEvent.Start, ActivityEvent.Resume, ActivityEvent.Pause, ActivityEvent.Stop, ActivityEvent.Destroy),
            events.heard
        )
        assertEquals(setOf(controller.get()), events.owners)
    }

    @Test
    fun ajxPageDeliversItsStatesWithTheKeyAndEachListenerOnlyItsType() {
        val page = AjxPage("k")
        val states = page.registry.record(ScanState::class.java)
        val starts = page.registry.record(Start::class.java)
        page.registry.record(WebEvent::class.java).also { web ->
            page.onAttach(RuntimeEnvironment.getApplication())
            page.onPageVisible()
            page.onAjxFirstRender()
            page.onAjxFullEvent()
            page.onAjxReady(7)
            page.onAjxRunJs()
            page.onAjxRunStateInit(2)
            page.onAjxRelease()
            page.pause()
            page.resume()
            page.onAjxDestroy()
            assertTrue(web.heard.isEmpty())
        }
        assertEquals(
            listOf(Idle, Start("k"), Waiting, Loading, Ready(7), Stopped, RunJsFinish(2), Finished, Paused, Destroy("k")),
            states.heard
        )
        assertEquals(listOf(Start("k")), starts.heard)
        assertEquals("k", page.timelineKey)
        assertEquals("destroyed", page.timelineStatus)
    }

    @Test
    fun webPageDeliversItsEventsWithTheEmptyKeyWhenPageKeyIsNull() {
        val page = WebPage(null)
        val events = page.registry.record(WebEvent::class.java)
        page.onAttach(RuntimeEnvironment.getApplication())
        page.onPageStart()
        page.onPageVisible()
        page.pause()
        page.resume()
        assertEquals(listOf(WebEvent.Attach(""), WebEvent.Start(""), WebEvent.Visible(""), WebEvent.Pause("")), events.heard)
        assertEquals("resumed", page.bridgeStatus)
    }
}
