/*
 * Tracking listener that also owns a message handler, accepts per-provider listeners and can be
 * shut down.
 */
package location;

import transit.MessageHandler;

interface ThreadedTrackingListener extends TrackingListener {
  MessageHandler getHandler();

  void addListener(String providerName, TrackingListener wrapped);

  void shutdown();
}
