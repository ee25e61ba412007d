package com.google.googlenav.friend;

import com.google.googlenav.common.io.protocol.ProtoBuf;

import java.util.List;

/*
 * Result of a snap to place request.
 *
 */
public class SnapToPlaceResult {

  /**
   * True if the request returned results.
   */
  public boolean succeeded;

  /**
   * Places message of the response.
   */
  public ProtoBuf placesProto;

  /**
   * Place messages of the response.
   */
  public List placeList;

  /**
   * The full response.
   */
  public ProtoBuf userEvent;

  /**
   * Id of the requester.
   */
  public long gaiaId;
}
