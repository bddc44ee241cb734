package unnamed;

import java.util.UUID;

/**
 * Makes unique ids.
 */
public final class IdGenerator {
    public static String nextId() {
        return UUID.randomUUID().toString();
    }
}
