package unnamed;

/**
 * Whether the app's accessibility support is on.
 */
public final class AccessibilityHelper {
    private static volatile boolean enabled;

    public static boolean isAccessibilityEnabled() {
        return enabled;
    }

    public static void setAccessibilityEnabled(boolean on) {
        enabled = on;
    }
}
