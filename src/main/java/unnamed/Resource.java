package unnamed;

/**
 * A resource that a LazyHolder resolves; it names the converter that builds its kind.
 */
public interface Resource {
    ResourceConverter getConverter();
}
