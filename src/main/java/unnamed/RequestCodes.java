package unnamed;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * Hands out a new request code on each call.
 */
public final class RequestCodes {
    private static final AtomicInteger NEXT = new AtomicInteger();

    public static int generate() {
        return NEXT.incrementAndGet();
    }
}
