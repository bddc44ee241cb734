package unnamed

// kotlin-stdlib's throwIndexOverflow and FlatteningSequence are internal.

internal fun throwIndexOverflow(): Nothing = throw ArithmeticException("Index overflow has happened.")

/**
 * Transforms each source element, then yields the items of the iterator made from it.
 */
internal class FlatteningSequence<T, R, E>(
    private val sequence: Sequence<T>,
    private val transformer: (T) -> R,
    private val toIterator: (R) -> Iterator<E>
) : Sequence<E> {
    override fun iterator(): Iterator<E> = object : Iterator<E> {
        val source = sequence.iterator()
        var items: Iterator<E>? = null

        override fun hasNext(): Boolean {
            while (items?.hasNext() != true) {
                if (!source.hasNext()) return false
                items = toIterator(transformer(source.next()))
            }
            return true
        }

        override fun next(): E {
            if (!hasNext()) throw NoSuchElementException()
            return items!!.next()
        }
    }
}
