package unnamed

class ObjectSizer(val graph: HeapGraph) {

    fun sizeOf(id: Long): Int {
        val obj = graph.findObject(id)
        return when (obj) {
            is HeapObject.InstanceObject -> {
                if (obj.className == "java.lang.String") {
                    val valueId = obj.findField("java.lang.String", "value")?.value?.valueId
                    // A missing value field counts as zero, leaving only the string's shallow
                    // size.
                    obj.shallowSize + (valueId?.let { sizeOf(it) } ?: 0)
                } else {
                    obj.shallowSize
                }
            }
            is HeapObject.PrimitiveArrayObject -> {
                // Element sizes are only added for arrays that pass shouldCountElements
                if (shouldCountElements(obj, graph)) {
                    // Values are treated as object ids. Each slot costs identifierSize, and the
                    // first non-zero id's size is charged once per non-zero slot. E.g. 4 slots, 3
                    // non-zero, id size 4, element 16: 4*4 + 16*3 = 64.
                    val ids = obj.packedValues.values
                    var size = ids.size * graph.identifierSize
                    var firstId = 0L
                    for (id in ids) {
                        if (id != 0L) {
                            firstId = id
                            break
                        }
                    }
                    // All zero ids leave only the slot cost.
                    if (firstId != 0L) {
                        size += sizeOf(firstId) * ids.count { it != 0L }
                    }
                    size
                } else {
                    obj.byteSize
                }
            }
            is HeapObject.ObjectArrayObject -> obj.size
            is HeapObject.ClassObject -> obj.instanceSize()
        }
    }
}
