package unnamed

import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext

/**
 * Stands for kotlin-stdlib's internal ContinuationImpl: holds the completion a running continuation
 * resumes when done.
 */
abstract class ContinuationImpl(protected val completion: Continuation<Any?>?) : Continuation<Any?> {

    override val context: CoroutineContext
        get() = completion!!.context

    /**
     * Runs the body from its last suspension with the result it resumes with; returns its value or
     * getCOROUTINE_SUSPENDED() when it suspends again.
     */
    protected abstract fun invokeSuspend(result: Result<Any?>): Any?

    override fun resumeWith(result: Result<Any?>) {
        val outcome = runCatching { invokeSuspend(result) }
        if (outcome.getOrNull() !== getCOROUTINE_SUSPENDED()) completion!!.resumeWith(outcome)
    }

    override fun toString(): String = "Continuation at ${javaClass.name}"
}
