package unnamed;

/**
 * An entry holding one 4-byte value.
 */
public abstract class FieldEntry {

    protected int value;

    public int getValue() {
        return value;
    }
}
