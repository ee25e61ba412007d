package app.cache;

import model.MapHost;

public interface ResultListener {

  /**
   * result is null when the host is known to have none.
   */
  void onResult(MapHost host, Menu2 result);
}
