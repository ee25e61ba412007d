package com.google.googlenav.android;

import android.content.Context;

import com.google.googlenav.common.io.PersistentStore;
import com.google.googlenav.common.io.protocol.ProtoBuf;
import com.google.wireless.googlenav.proto.j2me.UserEventLogProtos;

import log.EventLogStore;

import java.io.IOException;

/**
 * Keeps the user event log in the application's private store, so that events logged before an
 * upload survive until it runs.
 */
public class FrameScheduler implements EventLogStore {
  private static final String EVENT_LOG = "EventLog";

  private final PersistentStore store;

  public FrameScheduler(Context context) {
    store = new PersistentStore(context);
  }

  /**
   * Null when no log is stored, or when the stored one cannot be read.
   */
  public synchronized ProtoBuf getEventLog() {
    byte[] data = store.read(EVENT_LOG);
    if (data == null) {
      return null;
    }
    try {
      return new ProtoBuf(UserEventLogProtos.EVENT_LOG).parse(data);
    } catch (IOException e) {
      return null;
    }
  }

  public synchronized void setEventLog(ProtoBuf log) {
    store.write(EVENT_LOG, log.toByteArray());
    store.flush();
  }

  public synchronized void clear() {
    store.write(EVENT_LOG, null);
    store.flush();
  }
}
