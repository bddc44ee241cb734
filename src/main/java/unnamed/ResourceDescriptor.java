package unnamed;

/**
 * The text that describes a resource.
 */
public final class ResourceDescriptor {
    public static final ResourceDescriptor DEFAULT = new ResourceDescriptor("");

    public final String value;

    public ResourceDescriptor(String value) {
        this.value = value;
    }
}
