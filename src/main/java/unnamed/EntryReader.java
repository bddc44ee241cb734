package unnamed;

import java.io.EOFException;
import java.io.File;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.channels.FileChannel;
import java.nio.file.StandardOpenOption;

/**
 * Reads values at given offsets of a file or a byte array.
 */
public class EntryReader {

    private final ByteBuffer data;

    public EntryReader(byte[] bytes) {
        data = ByteBuffer.wrap(bytes);
    }

    public EntryReader(File file) throws IOException {
        try (FileChannel channel = FileChannel.open(file.toPath(), StandardOpenOption.READ)) {
            data = channel.map(FileChannel.MapMode.READ_ONLY, 0, channel.size());
        }
    }

    /**
     * Fills buffer with the 4 bytes at offset and returns them as an int in the buffer's byte order.
     */
    public int read(ByteBuffer buffer, long offset) throws IOException {
        if (offset < 0 || offset + 4 > data.limit()) {
            throw new EOFException("No 4 bytes at offset " + offset);
        }
        buffer.clear();
        for (int i = 0; i < 4; i++) {
            buffer.put(data.get((int) offset + i));
        }
        buffer.flip();
        return buffer.getInt();
    }
}
