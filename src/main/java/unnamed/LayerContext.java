package unnamed;

/**
 * What a layer is attached to.
 */
public interface LayerContext {
}
