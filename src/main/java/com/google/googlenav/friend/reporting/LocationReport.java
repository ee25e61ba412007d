package com.google.googlenav.friend.reporting;

import com.google.googlenav.common.io.protocol.ProtoBuf;

/**
 * A location report waiting to be sent, as it goes into a batch of reports.
 */
public interface LocationReport {

  /** The report as an entry of the batch's repeated field 1. */
  ProtoBuf toProtoBuf();
}
