package unnamed

import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import java.util.regex.Pattern
import kotlin.coroutines.Continuation
import kotlin.coroutines.EmptyCoroutineContext

class LanguageUtilsTest {

    @Test
    fun emptyRangesAreEqualWithHashMinusOne() {
        assertEquals(CharRange('b', 'a'), CharRange.EMPTY)
        assertEquals(-1, CharRange('z', 'y').hashCode())
        assertEquals(CharRange('a', 'c'), CharRange('a', 'c'))
        assertNotEquals(CharRange('a', 'c'), CharRange('a', 'd'))
        assertEquals(31 * 'a'.code + 'c'.code, CharRange('a', 'c').hashCode())

        assertEquals(LongRange(5, 4), LongRange.EMPTY)
        assertEquals(-1, LongRange(9, 2).hashCode())
        assertNotEquals(LongRange(1, 2), LongRange(1, 3))
        assertEquals(31 * 1 + (1L shl 32 xor 1).toInt(), LongRange(1, 1L shl 32).hashCode())
    }

    @Test
    fun rangesIterateFromFirstToLastByStep() {
        val chars = StringBuilder()
        for (c in CharRange('a', 'd')) chars.append(c)
        assertEquals("abcd", chars.toString())
        assertEquals(listOf(10L, 6L, 2L), LongProgression(10, 1, -4).toList())
        assertEquals(0, LongRange.EMPTY.count())
    }

    @Test
    fun sequencesIndexAndTransformLazily() {
        assertEquals(listOf(IndexedValue(0, "a"), IndexedValue(1, "b")),
            IndexingSequence(sequenceOf("a", "b")).toList())

        var calls = 0
        val tens = TransformingSequence(sequenceOf(1, 2, 3)) { calls++; it * 10 }
        val iterator = tens.iterator()
        assertEquals(0, calls)
        assertEquals(10, iterator.next())
        assertEquals(1, calls)
        assertEquals(listOf(10, 20, 30), tens.toList())

        val flat = tens.flatMap { if (it == 20) emptyList<Int>().iterator() else listOf(it, it + 1).iterator() }
        assertEquals(listOf(10, 11, 30, 31), flat.toList())
    }

    @Test
    fun regexMatchResultReadsUnmatchedGroupsAsEmpty() {
        val matcher = Pattern.compile("(a)|(b)").matcher("xb")
        assertTrue(matcher.find())
        val result = RegexMatchResult(matcher, "xb")
        assertEquals(listOf("b", "", "b"), result.groupValues)
        assertEquals(listOf(MatchGroup("b", 1..1), null, MatchGroup("b", 1..1)), result.GroupCollection().toList())
    }

    @Test
    fun toFloatOrNullParsesOnlyNumbers() {
        assertEquals(1.5f, "1.5".toFloatOrNull())
        assertEquals(-2000f, " -2e3f ".toFloatOrNull())
        assertEquals(8f, "0x1p3".toFloatOrNull())
        assertNull("1.2.3".toFloatOrNull())
        assertNull("abc".toFloatOrNull())
    }

    @Test
    fun arrayUtilsKeepTheComponentTypeAndBoundToIndex() {
        val copy = newArrayOfType(arrayOf("a"), 3)
        assertEquals(String::class.java, copy.javaClass.componentType)
        assertEquals(3, copy.size)
        checkToIndex(3, 3)
        try {
            checkToIndex(4, 3)
            throw AssertionError("no exception")
        } catch (e: IndexOutOfBoundsException) {
            assertEquals("toIndex (4) is greater than size (3).", e.message)
        }
    }

    @Test
    fun unboundSuspendLambdaRendersAsItsFunctionType() {
        val lambda = object : SuspendLambda(1), (String) -> Any? {
            override fun invoke(p: String): Any? = p
            override fun invokeSuspend(result: Result<Any?>): Any? = null
        }
        assertEquals("Function1<java.lang.String, java.lang.Object>", lambda.toString())
    }

    @Test
    fun suspendLambdaResumesItsCompletionUnlessSuspended() {
        val outcomes = mutableListOf<Result<Any?>>()
        val completion = Continuation<Any?>(EmptyCoroutineContext) { outcomes += it }
        val lambda = object : SuspendLambda(0, completion) {
            override fun invokeSuspend(result: Result<Any?>): Any? =
                if (result.getOrThrow() == "wait") getCOROUTINE_SUSPENDED() else "${result.getOrThrow()}!"
        }
        assertEquals(EmptyCoroutineContext, lambda.context)
        lambda.resumeWith(Result.success("wait"))
        assertEquals(0, outcomes.size)
        lambda.resumeWith(Result.success("go"))
        val failure = IllegalStateException()
        lambda.resumeWith(Result.failure(failure))
        assertEquals(listOf(Result.success<Any?>("go!"), Result.failure<Any?>(failure)), outcomes)
    }
}
