/*
 * Builds one Street View request for a point, writes it, parses the reply and exposes its text and
 * image. The transport calls writeTo and then readFrom: writeTo stamps the send time, and readFrom
 * stamps the receive and parse times and logs all three as offsets from construction. deliver
 * either finishes at once or starts a delayed task whose run later calls finish. finish marks the
 * task done and hands it to AppSettings.addRequest.
 */
package app.streetview;

import settings.AppSettings;
import protocol.ProtocolRequest;

import geo.GeoPoint;

import graphics.Glyph;

import task.RequestTask;

import util.StringUtil;

import com.google.googlenav.ExecutorProvider;
import com.google.googlenav.LegacyGlWrapper;
import com.google.googlenav.common.Config;
import com.google.googlenav.common.io.protocol.ProtoBuf;
import com.google.googlenav.common.io.protocol.ProtoBufUtil;
import com.google.wireless.googlenav.proto.j2me.StreetViewProtos;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;
import java.io.OutputStream;

// Holds state for an in-flight streetview request and handles delivery.
public class StreetViewTask extends ProtocolRequest implements Runnable {

  /**
   * Each constructor call takes the current value and adds one, so ids run 0, 1, 2 in creation
   * order; they appear only in toString.
   */
  private static int instanceCount = 0;

  /**
   * deliver uses it both as the condition for starting the prefetch task and as that task's delay.
   */
  static int pendingCount = 0;

  private final ProtoBuf request;

  private boolean active = true;

  private final TaskCallback callback;

  private boolean finished;

  private final int id;

  /**
   * Once set, readFrom skips every later response body instead of parsing it.
   */
  boolean failed;

  /**
   * Null until readFrom parses a response; hasText, hasImage, decodeImage and getImageBytes all
   * read it, so they need a completed read first.
   */
  private ProtoBuf response;

  private final long baseTime;

  private long sentTime;
  private long receivedTime;
  private long parsedTime;

  /**
   * Creates a new request.
   *
   * @param callback callback for receiving responses.
   * @param point requested location.
   */
  public StreetViewTask(TaskCallback callback, GeoPoint point) {
    baseTime = Config.getInstance().getClock().currentTimeMillis();
    this.callback = callback;
    id = instanceCount++;

    request = new ProtoBuf(StreetViewProtos.REQUEST);

    if (point == null) {
      throw new IllegalArgumentException();
    }

    request.setProtoBuf(2, point.toProto());
    request.setBool(51, true);
  }

  public void setActive(boolean active) {
    this.active = active;
  }

  public void addTiming(int global, int local) {
    ProtoBuf timing = request.createGroup(53);
    timing.setInt(54, global);
    timing.setInt(55, local);
    request.setProtoBuf(53, timing);
  }

  @Override
  public int getRequestType() {
    return 40;
  }

  @Override
  public boolean isActive() {
    return active;
  }

  @Override
  public void writeTo(DataOutput out) throws IOException {
    request.outputWithSizeTo((OutputStream) out);
    sentTime = Config.getInstance().getClock().currentTimeMillis();
  }

  @Override
  public boolean readFrom(DataInput input) throws IOException {
    if (failed) {
      // An int is read and its absolute value in bytes is skipped, which moves the input past this
      // body without parsing it.
      input.skipBytes(Math.abs(input.readInt()));
    } else {
      try {
        receivedTime = Config.getInstance().getClock().currentTimeMillis();
        response = ProtoBufUtil.readProtoBuf(StreetViewProtos.RESPONSE, input);
        parsedTime = Config.getInstance().getClock().currentTimeMillis();
        logTiming();
      } catch (OutOfMemoryError e) {
        // Drop the first value of field 33 and skip later responses before rethrowing.
        request.remove(33, 0);
        failed = true;
        throw e;
      }
    }
    return true;
  }

  @Override
  public void onComplete() {
    if (callback != null) {
      callback.onComplete(this);
    }
  }

  private void logTiming() {
    int count = 0;
    int size = 0;

    if (response.has(17)) {
      ProtoBuf images = response.getProtoBuf(17);
      count = images.getCount(22);
      for (int i = 0; i < count; i++) {
        ProtoBuf imageData = images.getProtoBuf(22, i);
        // size adds up the byte lengths of field 25 across every entry of repeated field 22.
        size += imageData.getBytes(25).length;
      }
    }

    // For example, baseTime 1000, sentTime 1040, receivedTime 1300 and parsedTime 1320 give
    // offsets 40, 300 and 320; a response with no entries logs nothing.
    if (count != 0) {
      LegacyGlWrapper.logStats("sv", (int) (sentTime - baseTime), (int) (receivedTime - baseTime),
          (int) (parsedTime - baseTime), count, size);
    }
  }

  public boolean hasText() {
    return !StringUtil.isEmpty(ProtoBufUtil.getString(response, 2));
  }

  public boolean hasImage() {
    return response.has(35);
  }

  public Glyph decodeImage() {
    if (!response.has(35)) {
      return null;
    }

    byte[] data = getImageBytes();
    return Config.getInstance().getGlyphFactory().decodeGlyph(data, 0, data.length);
  }

  public byte[] getImageBytes() {
    // Assumes field 35 is present; only decodeImage checks for it, so call this after hasImage.
    return response.getProtoBuf(35).getBytes(38);
  }

  public void deliver() {
    // The pending count doubles as the delay, so with 3 pending the task starts with delay 3 at
    // priority 1 and calls run, and hence finish, when it executes.
    if ((pendingCount > 0) && request.has(17)) {
      RequestTask prefetchTask = createTask();
      prefetchTask.setPriority(1);
      prefetchTask.setDelay(pendingCount);
      prefetchTask.start();
    } else {
      finish();
    }
  }

  @Override
  public void run() {
    finish();
  }

  void finish() {
    finished = true;
    AppSettings.getInstance().addRequest(this);
  }

  RequestTask createTask() {
    return new RequestTask(ExecutorProvider.getExecutor(), this);
  }

  @Override
  public String toString() {
    return "SVR[" + id + "]";
  }

}
