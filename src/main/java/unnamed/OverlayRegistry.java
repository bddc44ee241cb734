package unnamed;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Binds service implementations to their contracts and hands them out: a singleton is made once,
 * otherwise each lookup makes a new one.
 */
public final class OverlayRegistry {
    private static final Map<Class<?>, Binding> bindings = new ConcurrentHashMap<>();

    private static final class Binding {
        final Class<?> impl;
        final String name;
        final boolean singleton;
        Object instance;

        Binding(Class<?> impl, String name, boolean singleton) {
            this.impl = impl;
            this.name = name;
            this.singleton = singleton;
        }
    }

    public static <T> void register(Class<? extends T> impl, String name, Class<T> contract, boolean singleton) {
        bindings.put(contract, new Binding(impl, name, singleton));
    }

    /** The service bound to contract, or null when none is. */
    public static <T> T get(Class<T> contract) {
        Binding binding = bindings.get(contract);
        if (binding == null) {
            return null;
        }
        synchronized (binding) {
            if (binding.instance != null) {
                return contract.cast(binding.instance);
            }
            Object service;
            try {
                service = binding.impl.getDeclaredConstructor().newInstance();
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException("cannot create " + binding.name, e);
            }
            if (binding.singleton) {
                binding.instance = service;
            }
            return contract.cast(service);
        }
    }
}
