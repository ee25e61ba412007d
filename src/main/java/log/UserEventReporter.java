package log;

import com.google.googlenav.ExecutorProvider;
import com.google.googlenav.common.BuildInfo;
import com.google.googlenav.common.Config;
import com.google.googlenav.common.io.protocol.ProtoBuf;
import com.google.wireless.googlenav.proto.j2me.UserEventLogProtos;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.HashSet;

import settings.AppSettings;
import util.StringUtil;

/**
 * This class is responsible for reporting user events to the server.
 */
public class UserEventReporter {

  static boolean isActive() {
    // Requires the enabled flag and, outside development builds, a store.
    return enabled && (BuildInfo.isDebugBuild() || store != null);
  }

  /**
   * If a batch holds any of these event types, the upload is marked as having a metric. They are
   * stored as Short because containsEventType looks them up with Short.valueOf.
   */
  private static final HashSet loggedEventTypes = new HashSet();

  static {
    loggedEventTypes.add(Short.valueOf((short) 18));
    loggedEventTypes.add(Short.valueOf((short) 81));
    loggedEventTypes.add(Short.valueOf((short) 91));
    loggedEventTypes.add(Short.valueOf((short) 92));
    loggedEventTypes.add(Short.valueOf((short) 1));
    loggedEventTypes.add(Short.valueOf((short) 4));
    loggedEventTypes.add(Short.valueOf((short) 61));
    loggedEventTypes.add(Short.valueOf((short) 67));
    loggedEventTypes.add(Short.valueOf((short) 16));
    loggedEventTypes.add(Short.valueOf((short) 69));
    loggedEventTypes.add(Short.valueOf((short) 101));
    loggedEventTypes.add(Short.valueOf((short) 84));
    loggedEventTypes.add(Short.valueOf((short) 55));
    loggedEventTypes.add(Short.valueOf((short) 85));
    loggedEventTypes.add(Short.valueOf((short) 97));
    loggedEventTypes.add(Short.valueOf((short) 5));
    loggedEventTypes.add(Short.valueOf((short) 79));
    loggedEventTypes.add(Short.valueOf((short) 57));
    loggedEventTypes.add(Short.valueOf((short) 112));
    loggedEventTypes.add(Short.valueOf((short) 114));
    loggedEventTypes.add(Short.valueOf((short) 118));
  }

  // VisibleForTesting
  static boolean uploadPaused = false;

  // VisibleForTesting
  static boolean enabled = false;

  // VisibleForTesting
  static EventLogStore store = null;

  private static UserEventReporter instance;
  private static final Object storeLock = new Object();

  /** Number of events uploaded in previous batch. */
  volatile int pendingCount;

  /**
   * 0 means idle, 1 means an upload is in progress, and above 1 means more uploads were requested
   * meanwhile. It is changed only while holding the UserEventReporter class lock.
   */
  int uploadDepth = 0;

  public static UserEventReporter getInstance() {
    synchronized (storeLock) {
      if (instance == null) {
        instance = new UserEventReporter();
      }
    }
    return instance;
  }

  /**
   * Sets the store holding the event log. Reporting is enabled only while a
   * store is set.
   */
  public static synchronized void setStore(EventLogStore regenStore) {
    store = regenStore;

    if (store != null) {
      enabled = true;
    } else {
      enabled = false;
    }
  }

  public static synchronized EventLogStore getStore() {
    return store;
  }

  /** Gets the feature id. */
  public static int getFeatureId() {
    return 125;  // Feature id for event log uploads.
  }

  /**
   * Logs an event without any detail.
   */
  public static void logEvent(int type) {
    UserEventReporter.logEventWithDetail(type, "", "");
  }

  /**
   * Logs an event with an optional keystring and no detail.
   */
  public static void logEventWithTag(int type, String tag) {
    UserEventReporter.logEventWithDetail(type, tag, "");
  }

  /**
   * Logs an event with an optional keystring and detail.
   */
  public static void logEventWithDetail(int type, String tag,
      String detail) {
    // Does nothing without a Config instance, because the timestamp comes from its clock.
    if (Config.getInstance() != null) {
      logEventAt(type, tag, detail,
          Config.getInstance().getClock().currentTimeMillis());
    }
  }

  /**
   * Logs an entire proto.
   */
  public static void logProto(ProtoBuf proto) {
    if (Config.getInstance() != null) {
      logEventInternal(73, "", "", proto,
          Config.getInstance().getClock().currentTimeMillis(), false);
    }
  }

  /** message should be a unique identifier for the stack trace */
  public static void logStackTrace(String message) {
    StringWriter stackTrace = new StringWriter();
    PrintWriter stackTraceBuffer = new PrintWriter(stackTrace);
    // The exception is never thrown; it only captures the current call stack as the detail text.
    Exception e = new Exception();
    e.printStackTrace(stackTraceBuffer);
    logMessage(message, stackTrace.toString());
  }

  /**
   * Logs a blip for easy identification.
   */
  public static void logMessage(String tag, String detail) {
    logEventWithDetail(78, tag, detail);
  }

  /**
   * Logs an event directly.
   */
  // VisibleForTesting
  public static void logEventAt(int type, String tag,
      String detail, long timestamp) {
    logEventInternal(type, tag, detail, null, timestamp, false);
  }

  /**
   * Logs an event that is kept for upload even when the event log is trimmed.
   */
  public static void logImmediate(int type, String tag,
      String detail) {
    if (Config.getInstance() != null) {
      // Sets the upload flag (event field 6), which selectFlaggedEvents keeps when the stored log
      // is rebuilt. The other log methods pass false.
      logEventInternal(type, tag, detail, null,
          Config.getInstance().getClock().currentTimeMillis(), true);
    }
  }

  private static void logEventInternal(int type, String tag,
      String detail, ProtoBuf content, long timestamp,
      boolean shouldUpload) {
    if (!isActive()) {
      return;
    }
    // Test builds append at once, so the event is in the store when the call returns. Otherwise
    // the append is scheduled as a task.
    if (BuildInfo.isTestBuild()) {
      appendEvent(type, tag, detail, content, timestamp,
          shouldUpload);
      return;
    }
    new LogEventTask(ExecutorProvider.getExecutor(), type, tag,
        detail, content, timestamp, shouldUpload).start();
  }

  /**
   * Keeps only the flagged events of the stored log, trimmed to size.
   */
  private void dropOldEvents() {
    if (uploadPaused) {
      return;
    }
    synchronized (UserEventReporter.class) {
      if (!isActive()) {
        return;
      }
      ProtoBuf eventLog = store.getEventLog();
      ProtoBuf important = selectFlaggedEvents(eventLog);
      int oldEventCount = important.getCount(2);
      // Keeps only flagged events, then drops the oldest until the log is about 800 bytes or less.
      ProtoBuf truncafied = trimToSize(important);

      int newEventCount = truncafied.getCount(2);

      // Trimmed events come off the front, so the skip count drops by the same amount. For
      // example, 10 events trimmed to 7 with pendingCount 5 leaves 2.
      pendingCount -= (oldEventCount - newEventCount);
      if (pendingCount < 0) {
        pendingCount = 0;
      }

      store.setEventLog(truncafied);
    }
  }

  // VisibleForTesting
  static synchronized void appendEvent(int type, String tag,
      String detail, ProtoBuf content,
      long timestamp, boolean shouldUpload) {
    ProtoBuf eventLog = store.getEventLog();
    // A missing log is replaced with an empty one before appending.
    if (eventLog == null) {
      resetStore();
      eventLog = store.getEventLog();
    }

    ProtoBuf event = new ProtoBuf(UserEventLogProtos.EVENT);
    // Field 7 holds the absolute timestamp that serializeEvents turns into offsets; field 6 is the
    // upload flag.
    event.setInt(1, type);
    event.setLong(7, timestamp);
    event.setString(3, tag);
    event.setString(4, detail);
    event.setBool(6, shouldUpload);
    if (content != null) {
      event.setProtoBuf(5, content);
    }
    eventLog.addProtoBuf(2, event);
    store.setEventLog(eventLog);

    // Logs above 1200 bytes request an upload. That request raises uploadDepth, so a value above 1
    // afterwards means one was already running.
    if (eventLog.getDataSize() > 1200) {
      getInstance().requestUpload(false);
      // An upload is already in progress, so trim the stored log instead.
      if (getInstance().uploadDepth > 1) {
        getInstance().dropOldEvents();
      }
    }
  }

  private static void appendPair(Object key, Object value, StringBuilder sb) {
    // Only an empty builder gets a leading "|", and every pair ends with "|". For example, a=1
    // then b=2 gives "|a=1|b=2|".
    if (sb.length() == 0) {
      sb.append("|");
    }
    sb.append(key);
    sb.append("=");
    sb.append(value);
    sb.append("|");
  }

  private static StringBuilder encodeField(String field) {
    // null stays null and is appended by appendPair as "null".
    if (field == null) {
      return null;
    }
    StringBuilder buffer = new StringBuilder(field);
    // Removes "|" and "=" so a key or value cannot create extra pair separators.
    StringUtil.replace("|", "", buffer);
    StringUtil.replace("=", "", buffer);
    return buffer;
  }

  /**
   * Appends a key-value pair.
   * This routine makes courtesy calls to make sure that
   * the key-value pair doesn't "blend" with pairs already on the
   * stringbuilder.
   */
  public static void appendField(String key, String value, StringBuilder sb) {
    appendPair(encodeField(key), encodeField(value), sb);
  }

  /**
   * Appends a key and a detail value. The "|" characters of the detail are
   * removed.
   */
  public static void appendFieldWithSeparator(String separator, String detail,
      StringBuilder sb) {
    StringBuilder field = null;
    if (detail == null) {
      field = null;
    } else {
      field = new StringBuilder(detail);
      if (!field.toString().endsWith("|")) {
        field.append("|");
      }
      // Removes every "|" from the detail; "=" is kept, unlike encodeField. For example, "a|b"
      // becomes "ab".
      StringUtil.replace("|", "", field);
    }
    appendPair(encodeField(separator), field, sb);
  }

  /**
   * Appends a key-value pair of non-String types.
   */
  public static void appendIntField(String key, int value, StringBuilder sb) {
    appendPair(encodeField(key), Integer.toString(value), sb);
  }

  /**
   * Appends a key-value pair of non-String types.
   */
  public static void appendLongField(String key, long value, StringBuilder sb) {
    appendPair(encodeField(key), Long.toString(value), sb);
  }

  /**
   * Joins fields to construct detail of an event.  Create a detail given a
   * list of strings. It removes the following reserved characters:
   * {@code |}
   */
  public static String joinFields(String... fields) {
    // An empty array gives "". Null entries are skipped without adding a separator. For example,
    // {"x", null, "y|z"} gives "|x|yz|".
    if (fields.length == 0) {
      return "";
    }
    StringBuilder buffer = new StringBuilder();
    // Prepend a "|"
    buffer.append("|");
    for (int i = 0; i < fields.length; i++) {
      if (fields[i] != null) {
        StringBuilder field = new StringBuilder(fields[i]);
        StringUtil.replace("|", "", field);
        buffer.append(field);
        // Append a "|" at the end of each field.
        buffer.append("|");
      }
    }
    return buffer.toString();
  }

  /**
   * Clears the current event log.
   */
  public static synchronized void clearEventLog() {
    if (isActive()) {
      store.clear();
    }
  }

  /**
   * Requests an upload. Only the first request while none is in progress
   * actually starts one.
   */
  public void requestUpload(boolean addToHttpQueue) {
    synchronized (UserEventReporter.class) {
      if (isActive()) {
        ++uploadDepth;
        // Only the request that moves the depth from 0 to 1 uploads; later requests just raise the
        // count for resetUploadState.
        if (uploadDepth == 1) {
          uploadPendingEvents(addToHttpQueue);
        }
      }
    }
  }

  /**
   * Uploads the stored event log, if there is one.
   */
  //@VisibleForTesting
  void uploadPendingEvents(boolean addToHttpQueue) {
    ProtoBuf pruned = store.getEventLog();

    // Without a stored log nothing is sent.
    if (pruned != null) {
      uploadEvents(addToHttpQueue, pruned);
    } else {
      synchronized (UserEventReporter.class) {
        uploadDepth = 0;
      }
    }
  }

  /**
   * Ends the current upload. If further uploads were requested meanwhile,
   * another upload is started in a separate task.
   */
  public void resetUploadState() {
    synchronized (UserEventReporter.class) {
      // uploadDepth > 1 means further uploads were requested meanwhile.
      if (uploadDepth > 1) {
        // Any number of requests made meanwhile collapse into one follow-up upload, and the depth
        // stays at 1 while it runs.
        uploadDepth = 1;
        new FlushEventsTask(this, ExecutorProvider.getExecutor()).start();
      } else {
        uploadDepth = 0;
      }
    }
  }

  /**
   * Returns a form of the event log in which offsets between event timestamps
   * are used to reduce space, as opposed to absolute timestamps.
   */
  static byte[] serializeEvents(ProtoBuf events) {
    int numEvents = events.getCount(2);

    // Create new form of proto buffer in which we can use offsets between
    // timestamps of log events and a single base timestamp, as opposed to
    // absolute timestamps per event.
    ProtoBuf copy = new ProtoBuf(UserEventLogProtos.EVENT_LOG);
    // Field 3 is the base timestamp of the log; it is copied unchanged.
    if (events.has(3)) {
      copy.setLong(3, events.getLong(3));
    }

    // Compute event timestamp offsets. The contents of each event is otherwise
    // copied directly.
    long previousTime = 0;
    for (int i = 0; i < numEvents; i++) {
      ProtoBuf serializedEvent = events.getProtoBuf(2, i);
      long currentTime = previousTime;
      // An event with no timestamp throws in development builds. Otherwise it is left out of the
      // copy and previousTime stays unchanged.
      if (!serializedEvent.hasFieldSet(7)) {
        if (BuildInfo.isDebugBuild()) {
          StringWriter writer = new StringWriter();
          writer.append("Event log contains event with no timestamp at index ")
              .append(Integer.toString(i)).append(":\n");
          try {
            serializedEvent.toTextFormat(writer);
          } catch (IOException e) {
            writer.append("[Error textFormatting event]: ");
            e.printStackTrace(new PrintWriter(writer));
          }
          throw new RuntimeException("Event contains no timestamp");
        }
      } else {
        currentTime = serializedEvent.getLong(7);
        long offset = currentTime - previousTime;

        // The first event always keeps its absolute time. A later one within 0 to 6,553,500 ms of
        // its predecessor stores offset / 100 in field 2, truncated. For example, 250 ms becomes
        // 2.
        if (i > 0 && offset >= 0 && offset <= (65535L * 100)) {
          // Modify proto only if offset falls within range of PBF field that
          // will have the proper encoding.
          serializedEvent = serializedEvent.clone();
          // set the offset and remove the timestamp. offset is rounded to
          // 100ms.
          serializedEvent.remove(7, 0);
          serializedEvent.setLong(2, offset / 100);
        }

        // Finally, copy modified event to new copy of event log.
        copy.addProtoBuf(2, serializedEvent);
      }

      // Offsets are taken from exact previous timestamps, not from the truncated values.
      previousTime = currentTime;
    }

    ByteArrayOutputStream baos = new ByteArrayOutputStream();
    DataOutputStream os = new DataOutputStream(baos);
    try {
      byte[] data = copy.toByteArray();
      // Output is a 4-byte big-endian length followed by the proto bytes.
      os.writeInt(data.length);
      os.write(data);
    } catch (IOException e) {
      // Writing to a byte array output stream is not expected to fail.
      return new byte[] { 0 };
    }
    return baos.toByteArray();
  }

  static ProtoBuf skipFirstEvents(ProtoBuf eventLog, int skip) {
    int count = eventLog.getCount(2);
    // A skip larger than the event count gives an empty log.
    int firstOffset = Math.min(skip, count);

    ProtoBuf result = new ProtoBuf(UserEventLogProtos.EVENT_LOG);
    for (int index = firstOffset; index < count; ++index) {
      ProtoBuf event = eventLog.getProtoBuf(2, index);
      result.addProtoBuf(2, event);
    }
    // The base timestamp is carried over only when some events remain.
    if (eventLog.has(3) && result.has(2)) {
      result.setLong(3, eventLog.getLong(3));
    }
    return result;
  }

  static ProtoBuf selectFlaggedEvents(ProtoBuf eventLog) {
    ProtoBuf result = new ProtoBuf(UserEventLogProtos.EVENT_LOG);
    for (int index = 0; index < eventLog.getCount(2);
        ++index) {
      ProtoBuf event = eventLog.getProtoBuf(2, index);
      if (event.getBool(6)) {
        result.addProtoBuf(2, event);
      }
    }

    // If the event log contains any events and a base timestamp, ensure
    // that timestamp is copied along.
    if (result.has(2) && eventLog.has(3)) {
      result.setLong(3, eventLog.getLong(3));
    }
    return result;
  }

  static ProtoBuf trimToSize(ProtoBuf eventLog) {
    final int max_byte_size = 800;
    int removeDataSize = eventLog.getDataSize() - max_byte_size;
    if (removeDataSize > 0) {
      int removeCount = 0;
      for (int i = 0; i < eventLog.getCount(2); ++i) {
        // Each event counts as its data size plus 2. For example, 1000 bytes means 200 to remove;
        // events of 150 and 100 count as 152 and 102, so the first two are skipped.
        int size = eventLog.getProtoBuf(2, i).getDataSize() + 2;
        removeDataSize -= size;
        ++removeCount;
        if (removeDataSize <= 0) {
          return skipFirstEvents(eventLog, removeCount);
        }
      }
    }
    return eventLog;
  }

  private static boolean isExpired(long timestamp) {
    long now = Config.getInstance().getClock().currentTimeMillis();
    // 30 days is 2,592,000,000 ms.
    long maxAge = 30L * 24 * 60 * 60 * 1000;
    return now - timestamp > maxAge;
  }

  static ProtoBuf removeExpiredEvents(ProtoBuf eventLog) {
    ProtoBuf result = new ProtoBuf(UserEventLogProtos.EVENT_LOG);
    for (int index = 0; index < eventLog.getCount(2); ++index) {
      ProtoBuf event = eventLog.getProtoBuf(2, index);
      // Events without a timestamp are dropped as well.
      if (event.has(7)) {
        if (!isExpired(event.getLong(7))) {
          result.addProtoBuf(2, event);
        }
      }
    }
    if (result.has(2) && eventLog.has(3)) {
      result.setLong(3, eventLog.getLong(3));
    }
    return result;
  }

  /**
   * Sends the data.
   */
  protected void uploadEvents(final boolean addToHttpQueue,
      final ProtoBuf eventLog) {
    synchronized (UserEventReporter.class) {
      // Resetting the depth lets the next requestUpload start an upload.
      if (!isActive() || eventLog.getCount(2) == 0) {
        uploadDepth = 0;
        return;
      }
      long now = Config.getInstance().getClock().currentTimeMillis();
      boolean hasMetric =
          EventProtoUtil.containsEventType(eventLog, loggedEventTypes);
      // Sets the base timestamp on the caller's log before expired events are filtered out.
      eventLog.setLong(3, now);

      ProtoBuf toSend = removeExpiredEvents(eventLog);

      // The payload is serialized before the store is rewritten, so it includes unflagged events.
      byte[] serializedForm = serializeEvents(toSend);

      if (!uploadPaused) {
        toSend = selectFlaggedEvents(toSend);
        if (!toSend.has(2)) {
          resetStore();
        } else {
          // The store keeps flagged events at its front; onSuccess skips pendingCount of them once
          // they are acknowledged.
          store.setEventLog(trimToSize(toSend));
        }
      }

      // Keep track of the data we've sent for later deletion.
      pendingCount = toSend.getCount(2);

      EventLogUploadRequest request =
          new EventLogUploadRequest(this, getFeatureId(),
         serializedForm, addToHttpQueue, false,
         hasMetric, null);

      AppSettings appSettings = AppSettings.getInstance();
      if (appSettings != null) {
         appSettings.addRequest(request);
      }
    }
  }

  private static synchronized void resetStore() {
    if (store != null) {
      // The store is replaced with an empty log rather than cleared.
      ProtoBuf empty = new ProtoBuf(UserEventLogProtos.EVENT_LOG);
      store.setEventLog(empty);
    }
  }

}
