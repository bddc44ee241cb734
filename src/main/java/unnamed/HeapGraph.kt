package unnamed

/**
 * Objects of a heap dump by id, as the caller built them. Ids take identifierSize bytes each.
 */
class HeapGraph(val identifierSize: Int, private val objects: Map<Long, HeapObject>) {

    fun findObject(id: Long): HeapObject = objects.getValue(id)

    fun objectExists(id: Long): Boolean = id in objects
}

sealed class HeapObject {

    class InstanceObject(
        val className: String,
        val shallowSize: Int,
        private val fields: List<HeapField> = emptyList()
    ) : HeapObject() {
        fun findField(declaringClassName: String, fieldName: String): HeapField? =
            fields.firstOrNull { it.declaringClassName == declaringClassName && it.name == fieldName }
    }

    class PrimitiveArrayObject(val packedValues: PackedValues) : HeapObject() {
        val byteSize: Int
            get() = packedValues.values.size * packedValues.type.getSize()
    }

    class ObjectArrayObject(val size: Int) : HeapObject()

    class ClassObject(private val instanceSize: Int) : HeapObject() {
        fun instanceSize(): Int = instanceSize
    }
}

class HeapField internal constructor(val declaringClassName: String, val name: String, internal val value: PrimitiveHolder)

/**
 * Array elements of any primitive type, each widened to a Long.
 */
class PackedValues(val type: PrimitiveType, val values: LongArray)

/**
 * The object id a reference holds; null for a null reference or a primitive value.
 */
internal val PrimitiveHolder.valueId: Long?
    get() = (this as? PrimitiveHolder.ReferenceHolder)?.takeUnless { it.isZero }?.value

/**
 * An array holds object ids when its slots are identifierSize wide and each non-zero value is an
 * object of the graph; any other array counts its bytes.
 */
internal fun shouldCountElements(array: HeapObject.PrimitiveArrayObject, graph: HeapGraph): Boolean =
    array.packedValues.type.getSize() == graph.identifierSize &&
        array.packedValues.values.all { it == 0L || graph.objectExists(it) }
