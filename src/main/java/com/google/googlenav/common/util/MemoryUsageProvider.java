package com.google.googlenav.common.util;

/**
 * This class may be implemented by components that wish to report data about
 * their own memory usage.  Such data is composed of the size in bytes taken
 * up by the object itself, and that of any members of the object that are
 * not external.
 *
 * In some cases, it may be that many different types of objects have the same
 * structure and it makes sense for them to share the MemoryUsageProvider
 * implementation.
 */
public interface MemoryUsageProvider {
  /**
   * Returns data about the memory usage of this object.
   */
  public MemoryUsage getMemoryUsage();
}
