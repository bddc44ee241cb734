package unnamed

import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Test
import java.io.ByteArrayOutputStream
import java.io.ObjectInputStream
import java.io.ObjectOutputStream
import java.nio.ByteBuffer
import java.nio.ByteOrder

class HeapAnalysisTest {

    private fun ref(id: Long) = PrimitiveHolder.ReferenceHolder(id)

    @Test
    fun objectSizerSizesStringsArraysAndClasses() {
        val graph = HeapGraph(4, mapOf(
            1L to HeapObject.InstanceObject("java.lang.String", 24,
                listOf(HeapField("java.lang.String", "value", ref(2)))),
            2L to HeapObject.PrimitiveArrayObject(PackedValues(PrimitiveType.CHAR, longArrayOf(104, 105, 33))),
            3L to HeapObject.InstanceObject("java.lang.String", 24, listOf(HeapField("java.lang.String", "value", ref(0)))),
            4L to HeapObject.PrimitiveArrayObject(PackedValues(PrimitiveType.INT, longArrayOf(5, 5, 0, 5))),
            5L to HeapObject.InstanceObject("java.lang.Object", 16),
            6L to HeapObject.PrimitiveArrayObject(PackedValues(PrimitiveType.INT, longArrayOf(0, 0))),
            7L to HeapObject.ObjectArrayObject(28),
            8L to HeapObject.ClassObject(40)
        ))
        val sizer = ObjectSizer(graph)
        assertEquals(24 + 6, sizer.sizeOf(1))
        assertEquals(24, sizer.sizeOf(3))
        assertEquals(4 * 4 + 16 * 3, sizer.sizeOf(4))
        assertEquals(2 * 4, sizer.sizeOf(6))
        assertEquals(28, sizer.sizeOf(7))
        assertEquals(40, sizer.sizeOf(8))
    }

    @Test
    fun objectSizerCountsTheBytesOfALongArrayOfNumbers() {
        val graph = HeapGraph(8, mapOf(
            1L to HeapObject.PrimitiveArrayObject(PackedValues(PrimitiveType.LONG, longArrayOf(1700000000000, 42))),
            42L to HeapObject.InstanceObject("java.lang.Object", 16)
        ))
        assertEquals(2 * 8, ObjectSizer(graph).sizeOf(1))
    }

    @Test
    fun leakReportDescribesAndNamesTheLeakingClass() {
        val activity = LeakTrace(HeapObject.InstanceObject("com.example.MainActivity", 100),
            ReferenceInfo("com.example.Cache", "sInstance"))
        val array = LeakTrace(HeapObject.ObjectArrayObject(16), ReferenceInfo("java.lang.Object[]", "[0]"))
        val report = LeakReport(mutableListOf(activity))
        assertEquals("com.example.Cache.sInstance", report.describe())
        assertEquals("com.example.MainActivity", report.getLeakingClassName())
        assertEquals("java.lang.Object[]", LeakReport(mutableListOf(array)).getLeakingClassName())

        val same = LeakReport(mutableListOf(activity.copy()))
        assertEquals(report, same)
        assertEquals(report.hashCode(), same.hashCode())
        assertNotEquals(report, LeakReport(mutableListOf(array)))
    }

    @Test
    fun leakReportWithAHeapObjectSerializes() {
        val report = LeakReport(mutableListOf(LeakTrace(HeapObject.InstanceObject("com.example.MainActivity", 100),
            ReferenceInfo("com.example.Cache", "sInstance"))))
        val bytes = ByteArrayOutputStream().also { ObjectOutputStream(it).use { out -> out.writeObject(report) } }
        val back = ObjectInputStream(bytes.toByteArray().inputStream()).use { it.readObject() } as LeakReport
        assertEquals("com.example.Cache.sInstance", back.describe())
    }

    @Test
    fun indexedEntryReaderReadsTheValueOfEntryInBothByteOrders() {
        val bytes = ByteArray(260)
        ByteBuffer.wrap(bytes).putInt(208, 0x01020304)
        val reader = EntryReader(bytes)
        assertEquals(0x01020304, IndexedEntryReader(reader, EntryHeader(true, 100, 40), 2).value)
        val little = ByteBuffer.wrap(bytes).order(ByteOrder.LITTLE_ENDIAN).getInt(208)
        assertEquals(little, IndexedEntryReader(reader, EntryHeader(false, 100, 40), 2).value)
    }

    @Test
    fun primitiveTypeMapsCodesToSizesAndTypes() {
        assertEquals((4..11).toList(), PrimitiveType.getSizeMap().keys.sorted())
        assertEquals(4, PrimitiveType.getSizeMap()[10])
        assertEquals(PrimitiveType.LONG, PrimitiveType.getTypeMap()[11])
        assertEquals(PrimitiveType.entries, PrimitiveType.getTypeMap().values.toList())
    }
}
