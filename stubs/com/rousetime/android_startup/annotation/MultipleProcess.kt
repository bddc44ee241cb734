// Stand-in for the android-startup library's MultipleProcess: the processes a startup task runs in.
package com.rousetime.android_startup.annotation

@Target(AnnotationTarget.CLASS)
@Retention(AnnotationRetention.RUNTIME)
annotation class MultipleProcess(vararg val process: String)
