/*
 * PrefetchManager that records nothing: recording, flushing and progress calls do nothing,
 * countRequests returns zero, and getTiles returns the shared immutable empty list.
 */
package com.google.googlenav.prefetch.android;

import geo.TileRequest;
import java.util.Collections;
import java.util.List;
import map.MapHost;

final class NoOpPrefetchManager extends PrefetchManager {
  @Override
  public void recordTile(MapHost tile) {
  }

  @Override
  public void flush(){
  }

  @Override
  public int countRequests(TileRequest[] requests) {
    return 0;
  }

  @Override
  public List getTiles() {
    return Collections.EMPTY_LIST;
  }

  @Override
  public void onProgress(long percent) {
  }

  @Override
  public void onReady() {
  }
  
}
