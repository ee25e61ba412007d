/*
 * Collects the fields of one suggest log entry through chained setters. build returns the same
 * proto instance rather than a new one, so setter calls made afterwards still change an entry that
 * was already built and added.
 */
package suggest;

import com.google.googlenav.common.io.protocol.ProtoBuf;
import com.google.wireless.googlenav.proto.j2me.SuggestLogProtos;

/**
 * Builder of a suggest log entry.
 */
public class SuggestLogEntryBuilder {
  private ProtoBuf proto;

  public SuggestLogEntryBuilder() {
    proto = new ProtoBuf(SuggestLogProtos.LOG_ENTRY);
  }

  public SuggestLogEntryBuilder setTimestamp(int timestamp) {
    proto.setInt(1, timestamp);
    return this;
  }

  public SuggestLogEntryBuilder setPrefixDelta(int delta) {
    // A delta of 1 is left unset; SuggestManager.dumpLog shows a missing field 2 as 1, so 1 is the
    // implied default.
    if (delta != 1)
      proto.setInt(2, delta);
    return this;
  }

  public SuggestLogEntryBuilder setInputIndex(int index) {
    proto.setInt(4, index);
    return this;
  }

  public SuggestLogEntryBuilder setSession(ProtoBuf session) {
    proto.setProtoBuf(5, session);
    return this;
  }

  public SuggestLogEntryBuilder setImpressions(ProtoBuf impressions) {
    proto.setProtoBuf(6, impressions);
    return this;
  }

  public ProtoBuf build() {
    return proto;
  }
}
