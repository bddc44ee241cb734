package unnamed

import java.io.Serializable

abstract class LeakResult : Serializable {

    abstract fun getTraces(): MutableList<LeakTrace>

    abstract fun describe(): String
}

/**
 * The path to a leaking object, ending in the reference that keeps it. The heap object is left out
 * of its serialized form.
 */
data class LeakTrace(@Transient private val leakingObject: HeapObject?, private val referenceInfo: ReferenceInfo) : Serializable {

    fun leakingObject(): HeapObject? = leakingObject

    fun referenceInfo(): ReferenceInfo = referenceInfo

    fun signature(): String = "${referenceInfo.className()}.${referenceInfo.name()}"
}

data class ReferenceInfo(private val className: String, private val name: String) : Serializable {

    fun className(): String = className

    fun name(): String = name
}

/**
 * A heap class named by its package-qualified name.
 */
class HeapClass(private val qualifiedName: String) {

    fun simpleName(): String = qualifiedName.substringAfterLast('.')

    fun pkg(): Package = Package(qualifiedName.substringBeforeLast('.', ""))

    class Package(private val name: String) {
        fun name(): String = name
    }
}

object HeapUtils {

    /**
     * The class of an instance; null for arrays, classes and a missing object.
     */
    @JvmStatic
    fun classOf(obj: HeapObject?): HeapClass? =
        (obj as? HeapObject.InstanceObject)?.let { HeapClass(it.className) }
}
