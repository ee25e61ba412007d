package com.google.googlenav.clientparam;

import com.google.googlenav.common.io.protocol.ProtoBuf;

/**
 * The client parameters for offers: how often and from how far they are refreshed.
 */
public class OfferParameters {

  private final ProtoBuf parameters;

  OfferParameters(ProtoBuf parameters) {
    this.parameters = parameters;
  }

  public int getRefreshPeriod() {
    return parameters.getInt(1);
  }

  /** The least accurate location, in meters, that offers are asked for at. */
  public long getMaxDistance() {
    return parameters.getLong(2);
  }

  public int getFirstRefreshDelay() {
    return parameters.getInt(3);
  }

  /** The fewest offers worth showing. */
  public int getMinimumCount() {
    return parameters.getInt(4);
  }

  /** How far, in meters, the user moves before offers are refreshed. */
  public long getRefreshDistance() {
    return parameters.getLong(5);
  }
}
