package unnamed;

public class LazyHolder {

    public volatile Resource value;

    public ResourceDescriptor descriptor;

    public Converter converter;

    static {
        // Loads the shared default converter early.
        Converter.getDefault();
    }

    /**
     * Double-checked locking. The volatile read skips the lock once value is set, and the second
     * check stops a waiting thread from resolving again.
     */
    public void resolve(Resource defaultValue) {
        if (value == null) {
            synchronized (this) {
                if (value == null) {
                    try {
                        if (descriptor != null) {
                            value = (Resource) defaultValue.getConverter().convert(descriptor, converter);
                        } else {
                            value = defaultValue;
                        }
                    } catch (ResolveException e) {
                        // On a failed conversion the default is stored, so resolve never retries
                        // the descriptor.
                        value = defaultValue;
                    }
                }
            }
        }
    }

    public Resource getOrResolve(Resource defaultValue) {
        resolve(defaultValue);
        return value;
    }

    /**
     * Not synchronized with resolve. Because descriptor is cleared, a later resolve after storing
     * null takes the default path instead of converting.
     */
    public Resource swapValue(Resource newValue) {
        Resource oldValue = value;
        descriptor = null;
        value = newValue;
        return oldValue;
    }

}
