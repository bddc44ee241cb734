package unnamed

/**
 * Each type pairs a code with a size in bytes, e.g. INT is 4 and LONG is 8. Codes run 4 to 11 with
 * no gaps.
 */
enum class PrimitiveType(private val code: Int, private val size: Int) {
    BOOLEAN(code = 4, size = 1),
    CHAR(code = 5, size = 2),
    FLOAT(code = 6, size = 4),
    DOUBLE(code = 7, size = 8),
    BYTE(code = 8, size = 1),
    SHORT(code = 9, size = 2),
    INT(code = 10, size = 4),
    LONG(code = 11, size = 8);

    fun getSize(): Int {
        return size
    }

    fun getCode(): Int {
        return code
    }

    companion object {
        /**
         * Codes are unique, so no entry overwrites another in either map.
         */
        private val sizeByCode = values().associate { it.code to it.size }
        private val typeByCode = values().associate { it.code to it }

        fun getSizeMap(): Map<Int, Int> {
            return sizeByCode
        }

        fun getTypeMap(): Map<Int, PrimitiveType> {
            return typeByCode
        }
    }
}
