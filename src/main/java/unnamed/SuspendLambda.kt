package unnamed

import kotlin.coroutines.Continuation
import kotlin.jvm.internal.FunctionBase
import kotlin.jvm.internal.Reflection

@SinceKotlin("1.3")
abstract class SuspendLambda(public override val arity: Int,
                      completion: Continuation<Any?>?) :
        ContinuationImpl(completion),  FunctionBase<Any?>
{
    constructor(arity: Int) : this(arity, null)

    /**
     * A null completion means an unbound lambda object. Otherwise this object is a running
     * continuation.
     */
    override fun toString(): String =
            if (completion == null)
                Reflection.renderLambdaToString(this) // this is lambda
            else
                super.toString() // this is continuation
}
