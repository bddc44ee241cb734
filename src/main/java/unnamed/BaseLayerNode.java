package unnamed;

/**
 * Adds no behaviour; both constructors defer to BaseLayer.
 */
public class BaseLayerNode extends BaseLayer {

    public BaseLayerNode() {
    }

    public BaseLayerNode(LayerContext context) {
        super(context);
    }
}
