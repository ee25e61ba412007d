/*
 * Immutable pair of a history fetch's success flag and its response; FetchHistoryRequest fills in
 * the response even when success is false.
 */
package com.google.googlenav.friend.history;

import com.google.googlenav.common.io.protocol.ProtoBuf;

/**
 * The result of a fetch request.
 */
public class FetchResult {
  private final boolean success;
  private final ProtoBuf data;

  public FetchResult(boolean success, ProtoBuf data) {
    this.success = success;
    this.data = data;
  }
  
  public boolean isSuccess() {
    return success;
  }
  
  public ProtoBuf getData() {
    return data;
  }
}
