package com.google.googlenav.friend;

import com.google.googlenav.common.io.protocol.ProtoBuf;

import java.util.List;

/**
 * The callback interface for a snap to places request
 *
 */
public interface SnapToPlaceListener {
  /**
   * Called when the request produced no results.
   *
   * @param requesterId The id of the requester.
   */
  void onEmpty(long requesterId);

  /**
   * Called when the results for a snap to places request are available.
   *
   * @param places The places message of the response
   * @param placeLocations The place messages of the response
   * @param response The full response
   * @param requesterId The id of the requester.
   */
  void onResults(ProtoBuf places,
                 List <ProtoBuf> placeLocations,
                 ProtoBuf response, long requesterId);
}
