/*
 * Filename filter that accepts names starting with the fixed prefix nlp-dex and ending in the
 * suffix given at construction. The directory argument is never read, so null is accepted.
 */
package com.google.android.location.internal.server;

import java.io.File;
import java.io.FilenameFilter;

public final class NetworkLocationService$DexJarNameFilter implements FilenameFilter {

  private final String suffix;

  public NetworkLocationService$DexJarNameFilter(String suffix) {
    this.suffix = suffix;
  }

  @Override
  public boolean accept(File dir, String name) {
    return name.startsWith("nlp-dex") && name.endsWith(suffix);
  }
}
