package unnamed;

/**
 * A layer, attached to a context or not yet.
 */
public class BaseLayer {
    public LayerContext context;

    public BaseLayer() {
    }

    public BaseLayer(LayerContext context) {
        this.context = context;
    }
}
