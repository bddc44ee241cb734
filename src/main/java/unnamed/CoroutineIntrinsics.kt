package unnamed

import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED

/**
 * Exposes the COROUTINE_SUSPENDED marker as a plain function returning Any.
 */
fun getCOROUTINE_SUSPENDED(): Any = COROUTINE_SUSPENDED
