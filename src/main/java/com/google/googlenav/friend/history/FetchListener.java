package com.google.googlenav.friend.history;

import com.google.googlenav.common.io.protocol.ProtoBuf;

/**
 * The listener returned by fetch history requests.
 */
public interface FetchListener {
  
  /**
   * Fired when the request has been fulfilled.
   */
  public void onResult(ProtoBuf response);
  
  /**
   * Fired when the request fails and no response available.
   */
  public void onError();
}
