package com.mellebex.driver

import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import unnamed.ContextHolder

@RunWith(RobolectricTestRunner::class)
class DriverApplicationTest {

    /** Robolectric starts the manifest's application, which holds itself as the app's context. */
    @Test
    fun manifestStartsDriverApplicationHoldingTheContext() {
        val app = RuntimeEnvironment.getApplication()
        assertSame(DriverApplication::class.java, app.javaClass)
        assertSame(app, ContextHolder.context)
    }
}
