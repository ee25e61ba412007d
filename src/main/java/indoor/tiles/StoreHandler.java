package indoor.tiles;

import android.os.Handler;
import android.os.Message;

/**
 * Built in doWork on the store thread, so every store call made from here is serialized on that
 * thread.
 */
class StoreHandler extends Handler {
  /*
   * Message types communicated between the IndoorBuildingStore and its
   * handler:
   * - HANDLE_REQUEST indicates that the PendingRequest included as the payload
   *   object needs to be processed.
   * - FLUSH_REQUESTS indicates that all pending requests are to be included
   *   in a server request, if that hasn't happened so far.
   * - HANDLE_RESPONSE / HANDLE_FAILURE signal that a server response or error
   *   occurred and data needs to be cached and/or the requestor notified.
   */
  static final int HANDLE_REQUEST = 0;
  static final int FLUSH_REQUESTS = 1;
  static final int HANDLE_RESPONSE = 2;
  static final int HANDLE_FAILURE = 3;

  final IndoorBuildingStore store;


  StoreHandler(IndoorBuildingStore store) {
    this.store = store;
  }


  /** {@inheritDoc} */
  @Override
  public void handleMessage(Message msg) {
    // Each case casts msg.obj to the type posted with that code. Codes not listed are ignored.
    switch (msg.what) {
      case HANDLE_REQUEST:
        store.handleRequest((PendingRequest) msg.obj);
        break;
      case FLUSH_REQUESTS:
        store.flushPending();
        break;
      case HANDLE_RESPONSE:
        store.handleResponse((BuildingLoadRequest) msg.obj);
        break;
      case HANDLE_FAILURE:
        store.handleFailure((BuildingLoadRequest) msg.obj);
        break;
    }
  }

}
