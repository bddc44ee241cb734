package unnamed

/**
 * 原始值持有者（不可变数据类）
 *
 * 用于存储原始类型值的容器，支持 Byte、Short、Int、Long、Double、Float、Char 和 Boolean 类型
 * 以及引用类型的指针值（使用 Long 表示）
 */
internal sealed class PrimitiveHolder {

    /**
     * Long 值持有者
     */
    internal data class LongHolder(val value: Long) : PrimitiveHolder()

    /**
     * Int 值持有者
     */
    internal data class IntHolder(val value: Int) : PrimitiveHolder()

    /**
     * Short 值持有者
     */
    internal data class ShortHolder(val value: Short) : PrimitiveHolder()

    /**
     * Byte 值持有者
     */
    internal data class ByteHolder(val value: Byte) : PrimitiveHolder()

    /**
     * Double 值持有者
     */
    internal data class DoubleHolder(val value: Double) : PrimitiveHolder()

    /**
     * Float 值持有者
     */
    internal data class FloatHolder(val value: Float) : PrimitiveHolder()

    /**
     * Char 值持有者
     */
    internal data class CharHolder(val value: Char) : PrimitiveHolder()

    /**
     * Boolean 值持有者
     */
    internal data class BooleanHolder(val value: Boolean) : PrimitiveHolder() {
        /**
         * Replaces the generated hash so true gives 1 and false 0; equals stays generated.
         */
        override fun hashCode(): Int = if (value) 1 else 0
    }

    /**
     * 引用值持有者（使用 Long 表示指针）
     */
    internal data class ReferenceHolder(val value: Long) : PrimitiveHolder() {
        /**
         * 检查引用值是否为零（空指针）
         */
        val isZero: Boolean
            get() = value == 0L
    }
}
