package unnamed;

/**
 * The map overlay service, as its users see it.
 */
public interface OverlayServiceContract {
}
