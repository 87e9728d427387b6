/*
 * Creates instances by calling a stored static method through reflection, after checkInstantiable
 * has been run on the requested type.
 */
package app.instance;

import core.Allocator;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public final class MethodInstanceCreator extends Allocator {
  public final Method method;

  public MethodInstanceCreator(Method method) {
    this.method = method;
  }

  @SuppressWarnings("unchecked")

  @Override public <T> T allocate(Class<T> type) throws IllegalAccessException, InvocationTargetException {
    checkInstantiable(type);
    // The receiver is null, so the method must be static; it receives the requested type and
    // Object.class as its two arguments.
    return (T) method.invoke(null, type, Object.class);
  }
}
