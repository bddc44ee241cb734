package unnamed;

/**
 * Reads a descriptor's text as a value of a given type.
 */
public class Converter {
    private static final Converter DEFAULT = new Converter();

    public static Converter getDefault() {
        return DEFAULT;
    }

    /** Supports String, Integer, Long, Double and Boolean. */
    public Object convert(ResourceDescriptor descriptor, Class<?> type) throws ResolveException {
        String text = descriptor.value;
        try {
            if (type == String.class) {
                return text;
            } else if (type == Integer.class) {
                return Integer.valueOf(text);
            } else if (type == Long.class) {
                return Long.valueOf(text);
            } else if (type == Double.class) {
                return Double.valueOf(text);
            } else if (type == Boolean.class && ("true".equals(text) || "false".equals(text))) {
                return Boolean.valueOf(text);
            }
        } catch (NumberFormatException e) {
            throw new ResolveException(text, e);
        }
        throw new ResolveException(text + " as " + type.getName(), null);
    }
}
