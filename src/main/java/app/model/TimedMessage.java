/*
 * Builds requests keyed by a string and a sequence number and hands each new key-sequence pair to
 * AppSettings, unless testMode is set. A shared synchronized set remembers every pair seen, so
 * repeats are refused. writeTo stamps the send time and timezone offset at write time and adds the
 * expiry only when it is zero or more; readFrom reads the reply and discards it.
 */
package app.model;

import settings.AppSettings;
import protocol.ProtocolRequest;

import com.google.googlenav.common.io.protocol.ProtoBuf;
import com.google.googlenav.common.io.protocol.ProtoBufUtil;
import com.google.googlenav.ui.TimeUtil;
import com.google.wireless.googlenav.proto.j2me.TimedMessageTypes;
import com.google.wireless.googlenav.proto.j2me.TimeProto;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

public class TimedMessage extends ProtocolRequest {
  private static final Set registered = Collections.synchronizedSet(new HashSet<String>());
  
  private static boolean testMode;
  private static int debugSequence;
  private static long debugExpire;
  
  private final String key;
  private final int sequence;
  private final long expireMillis;
  private final long createdAt;

  private TimedMessage(String key, int sequence, long expireMillis) {
    this.key = key;
    this.sequence = sequence;
    this.expireMillis = expireMillis;
    this.createdAt = System.currentTimeMillis();
    // In debug builds, the most recently built values are kept in the static debug fields.
    if (com.google.googlenav.common.BuildInfo.isDebugBuild()) {
      debugSequence = sequence;
      debugExpire = expireMillis;
    }
 }
  
  @Override
  public int getRequestType() {
    return 69;
  }
  
  @Override
  public boolean shouldRetry() {
    return false;
  }
  
  @Override
  public boolean isImmediate() {
    return false;
  }
  
  @Override
  public void writeTo(DataOutput out) throws IOException {
    ProtoBuf proto = new ProtoBuf(TimedMessageTypes.REQUEST);
    proto.setInt(2, this.sequence);
    proto.setString(1, this.key);
    proto.setProtoBuf(3, buildTimestamp(System.currentTimeMillis()));
    if (isSet(this.expireMillis)) {
      proto.setLong(4, this.expireMillis);
    }
    ProtoBufUtil.writeProtoBuf(out, proto);
  }

  @Override
  public boolean readFrom(DataInput in) throws IOException {
    // The reply is parsed only to consume it from the stream; this method always reports success.
    @SuppressWarnings("unused")
    ProtoBuf ignoredResponse = ProtoBufUtil.readProtoBuf(TimedMessageTypes.RESPONSE, in);
    return true;
  }
  
  public static boolean register(String key, int sequence) {
    // The expiry of -1 marks it as unset, so writeTo leaves tag 4 out.
    return registerWithExpiry(key, sequence, -1L);
  }
  
  public static boolean registerWithExpiry(String key, int sequence, long expireMillis) {
    // The message is built before the duplicate check, so a refused pair still runs the
    // constructor and updates the debug fields.
    return addIfAbsent(makeKey(key, sequence),
        new TimedMessage(key, sequence, expireMillis));
  }
  
  // Each key and sequence pair is queued at most once.
  private static boolean addIfAbsent(String keyAndSequence, TimedMessage response) {
    // Calling register("home", 7) twice makes the second add find "home_7" already present, so it
    // returns false and queues nothing.
    if (!registered.add(keyAndSequence)) {
      return false;
    } else {
      // In test mode the pair is still recorded, so later calls with it return false even though
      // nothing was queued.
      if (!testMode) {
        AppSettings.getInstance().addRequest(response);
      }
      return true;
    }
  }
  
  private static String makeKey(String key, int sequence) {
    return key + "_" + sequence;
  }
  
  private static ProtoBuf buildTimestamp(long timeMillis) {
    ProtoBuf timestamp = new ProtoBuf(TimeProto.TIME);
    // Dividing by 60000 turns an offset of 3600000 into 60.
    int timezoneAdjustMinutes = TimeUtil.getTimeZoneOffset() / 60000;
    timestamp.setInt(2, timezoneAdjustMinutes);
    // Whole seconds, truncated: 1500 milliseconds becomes 1.
    timestamp.setLong(1, timeMillis / 1000L);
    return timestamp;
  }
  
  static boolean isSet(long ms) {
    // Zero counts as set; -1 and any lower value mean no expiry.
    return ms > -1L;
  }
  
}
