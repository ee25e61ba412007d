package com.google.android.maps.dalrorio.publisher;

import android.os.IInterface;
import android.os.Message;

/**
 * Accessor authorization for the publisher
 */

public interface AccessorAuthorizer extends IInterface {
  /**
   * Replies go to msg.replyTo rather than being returned.
   */
  public void authorize(Message msg);    
}
