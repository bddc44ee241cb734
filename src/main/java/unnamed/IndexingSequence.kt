package unnamed

internal class IndexingSequence<out T>(private val sequence: Sequence<T>) : Sequence<IndexedValue<T>> {
    override fun iterator(): Iterator<IndexedValue<T>> = object : Iterator<IndexedValue<T>> {
        val iterator = sequence.iterator()
        var index = 0

        override fun next(): IndexedValue<T> {
            // Index advances before iterator.next(), so an overflowed call throws without
            // consuming an element.
            val current = index++
            // A negative index means the Int counter has overflowed
            if (current < 0) {
                throwIndexOverflow()
            }
            return IndexedValue(current, iterator.next())
        }

        override fun hasNext(): Boolean = iterator.hasNext()
    }
}
