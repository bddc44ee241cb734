package unnamed

import kotlin.coroutines.Continuation

/**
 * Stands for kotlin-stdlib's internal ContinuationImpl: holds the completion a running continuation
 * resumes when done.
 */
abstract class ContinuationImpl(protected val completion: Continuation<Any?>?) {

    override fun toString(): String = "Continuation at ${javaClass.name}"
}
