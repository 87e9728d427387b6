/*
 * An abstract base for creating instances without running constructors, with a static guard that
 * implementations can call before they allocate.
 */
package core;

import java.lang.reflect.Modifier;

/**
 * Creates instances of a class without calling its constructors.
 */
public abstract class Allocator {
    public abstract <T> T allocate(Class<T> type) throws Exception;

    /**
     * Interfaces and abstract classes can't be instantiated.
     */
    public static void checkInstantiable(Class<?> type) {
        int modifiers = type.getModifiers();
        // Class.getModifiers also marks interfaces as abstract; checking both covers interfaces
        // and abstract classes.
        if (Modifier.isInterface(modifiers) || Modifier.isAbstract(modifiers)) {
            // The exception is unchecked, so callers need not declare it.
            throw new UnsupportedOperationException("Cannot allocate " + type.getName());
        }
    }
}
