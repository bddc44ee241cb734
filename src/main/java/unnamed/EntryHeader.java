package unnamed;

/**
 * Layout of fixed-size entries: entry i starts at baseOffset + entrySize * i.
 */
public class EntryHeader {

    public final boolean bigEndian;
    public final long baseOffset;
    public final int entrySize;

    public EntryHeader(boolean bigEndian, long baseOffset, int entrySize) {
        this.bigEndian = bigEndian;
        this.baseOffset = baseOffset;
        this.entrySize = entrySize;
    }
}
