package unnamed

// kotlin-stdlib's CharProgression and LongProgression constructors are internal, so the ranges here
// extend these.

open class CharProgression internal constructor(start: Char, endInclusive: Char, val step: Int) : Iterable<Char> {
    val first: Char = start
    val last: Char = lastElement(start.code.toLong(), endInclusive.code.toLong(), step.toLong()).toInt().toChar()

    override fun iterator(): Iterator<Char> =
        LongProgression(first.code.toLong(), last.code.toLong(), step.toLong()).asSequence().map { it.toInt().toChar() }.iterator()
}

open class LongProgression internal constructor(start: Long, endInclusive: Long, val step: Long) : Iterable<Long> {
    val first: Long = start
    val last: Long = lastElement(start, endInclusive, step)

    /**
     * From first to last by step; empty when first is already past last.
     */
    override fun iterator(): Iterator<Long> =
        generateSequence(first.takeIf { if (step > 0) it <= last else it >= last }) { if (it == last) null else it + step }.iterator()
}

/**
 * The last value reached from start in steps towards end, without passing it.
 */
private fun lastElement(start: Long, end: Long, step: Long): Long =
    if (step > 0) {
        if (start >= end) end else end - Math.floorMod(Math.floorMod(end, step) - Math.floorMod(start, step), step)
    } else {
        if (start <= end) end else end + Math.floorMod(Math.floorMod(start, -step) - Math.floorMod(end, -step), -step)
    }
