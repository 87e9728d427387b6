/*
 * An allocator that refuses every request by throwing UnsupportedOperationException naming the
 * requested type.
 */
package app.instance;

import core.Allocator;

public final class NoAllocationInstanceCreator extends Allocator {

  @Override public <T> T allocate(Class<T> rawType) {
    throw new UnsupportedOperationException("Cannot allocate " + rawType);
  }
}
