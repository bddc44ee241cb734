package unnamed

class CharRange(override val start: Char, override val endInclusive: Char) : CharProgression(start, endInclusive, 1), ClosedRange<Char> {
    companion object {
        val EMPTY: CharRange = CharRange('\u0001', 0.toChar())
    }
    /**
     * All empty ranges are equal and share hash -1, whatever their bounds.
     */
    override fun equals(other: Any?): Boolean = other is CharRange && (isEmpty() && other.isEmpty() || this.first == other.first && this.last == other.last)

    override fun hashCode(): Int = if (isEmpty()) -1 else (31 * first.code + last.code)

    override fun toString(): String = "$first..$last"

    override fun isEmpty(): Boolean = first > last
}
