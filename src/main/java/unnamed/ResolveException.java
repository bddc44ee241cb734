package unnamed;

/**
 * A resource could not be built from its descriptor.
 */
public class ResolveException extends Exception {
    public ResolveException(String message, Throwable cause) {
        super(message, cause);
    }
}
