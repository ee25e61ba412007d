package store;

import model.EntityType;
import model.Event;

/**
 * Told when a requested resource has been loaded, or has failed to load.
 */
public interface LoadCallback {

  /**
   * @param result 0 when the load succeeded
   */
  void onLoaded(EntityType entityType, int result, Event data);
}
