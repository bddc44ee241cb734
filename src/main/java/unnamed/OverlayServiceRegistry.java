package unnamed;

public class OverlayServiceRegistry {

    public static void registerOverlayServices() {
        // Binds OverlayServiceImpl under the name MapOverlayServiceImpl to the
        // OverlayServiceContract interface.
        OverlayRegistry.register(OverlayServiceImpl.class, "MapOverlayServiceImpl", OverlayServiceContract.class, true);
    }
}
