/*
 * Pairs a request and a response descriptor, each holding tag 1 plus the matching
 * LocationProtos.LocationRequestProtos descriptor under tag 2. The nested element uses code 283 in
 * the request and 539 in the response.
 */
package com.google.wireless.googlenav.proto.j2me;

import com.google.googlenav.common.io.protocol.ProtoBufType;

public class RequestResponseProtos {
  public static final ProtoBufType requestType = new ProtoBufType();
  public static final ProtoBufType responseType = new ProtoBufType();

  static {
    requestType
      .addElement(286, 1, null)
      .addElement(283, 2, LocationProtos.LocationRequestProtos.requestType);

      responseType
          .addElement(286, 1, null)
          .addElement(539, 2, LocationProtos.LocationRequestProtos.responseType);
  }

}
