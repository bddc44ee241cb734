package unnamed;

/**
 * The tag of the current location-collection session.
 */
public final class SessionTag {
    public static volatile String value = "";
}
