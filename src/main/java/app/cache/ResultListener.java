/*
 * Callback from ResultCache when a host's entry is stored; result is null when the host is known
 * to be empty.
 */
package app.cache;

import map.MapHost;

public interface ResultListener {

  void onResult(MapHost host, LabelMenu result);
}
