package unnamed

/**
 * Unlike get, lookup is typed to return V rather than V?.
 */
interface LookupMap<K, V> : Map<K, V> {

    /**
     * Returns the value corresponding to the given [key].
     */
    fun lookup(key: K): V
}
