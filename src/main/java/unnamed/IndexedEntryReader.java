package unnamed;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/**
 * Read single indexed entry.
 *
 */
public class IndexedEntryReader extends FieldEntry {

    /**
     * Create a new indexed entry reader
     *
     * \param reader valid entry reader
     * \param header entry header
     * \param index index of entry (starting from 0)
     * \throw IOException upon read failure
     */
    public IndexedEntryReader(EntryReader reader, EntryHeader header, int index) throws IOException {
        // Entry i starts at baseOffset + entrySize * i, so base 100, size 40 and index 2 read the
        // four bytes at offset 208.
        ByteBuffer byteBuffer = ByteBuffer.allocate(4);
        byteBuffer.order(header.bigEndian ? ByteOrder.BIG_ENDIAN : ByteOrder.LITTLE_ENDIAN);
        // the 4-byte value sits 28 bytes into the entry
        this.value = reader.read(byteBuffer, header.baseOffset + (header.entrySize * index) + 28L);
    }

}
