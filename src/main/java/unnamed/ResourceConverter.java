package unnamed;

/**
 * Builds a resource from its descriptor, reading values through the converter (the default one
 * when null).
 */
public interface ResourceConverter {
    Object convert(ResourceDescriptor descriptor, Converter converter) throws ResolveException;
}
