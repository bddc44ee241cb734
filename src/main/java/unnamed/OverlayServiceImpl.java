package unnamed;

/**
 * The map overlay service.
 */
public class OverlayServiceImpl implements OverlayServiceContract {
}
