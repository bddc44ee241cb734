package unnamed

/**
 * The new array has reference's runtime component type. A negative size throws
 * NegativeArraySizeException.
 */
public fun <T> newArrayOfType(reference: Array<T>, size: Int): Array<out T> {
    @Suppress("UNCHECKED_CAST")
    return java.lang.reflect.Array.newInstance(reference.javaClass.componentType as Class<T>, size) as Array<T>
}

@SinceKotlin("1.3")
public fun checkToIndex(toIndex: Int, size: Int) {
    // toIndex is an exclusive bound, so toIndex == size is allowed.
    if (toIndex > size) {
        throw IndexOutOfBoundsException("toIndex ($toIndex) is greater than size ($size).")
    }
}
