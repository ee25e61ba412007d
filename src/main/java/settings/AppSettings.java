package settings;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.util.ArrayList;
import java.util.Locale;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

import protocol.ProtocolRequest;
import request.EventListener;

/**
 * The dispatcher of server requests, the client's link to the server. Queued requests go to the
 * server that the setting {@link #SERVER_SETTING} names (host:port, this machine by default):
 * immediate ones at once, the others with the next batch, a moment later, or at the outermost
 * {@link #endBatch}. Each answer is read by its request on the dispatcher's own thread.
 *
 * <p>The wire format is this build's own, as no file names one. A batch goes over one connection
 * as the number of requests, then for each its type, the body's length and the body (what its
 * writeTo writes). The server answers with the same number, then for each request in order a
 * status ({@link #STATUS_OK}, else the request failed), the body's length and the body (what its
 * readFrom reads).
 */
public class AppSettings {

  /** The system property that names the server, as host:port. */
  public static final String SERVER_SETTING = "mapt.server";

  /** The server this machine runs when the setting names none. */
  public static final String DEFAULT_SERVER = "localhost:8765";

  /** The answer's status for a request that the server answered. */
  public static final int STATUS_OK = 0;

  /** The answer's status for a request type that the server does not know, or could not read. */
  public static final int STATUS_ERROR = 1;

  /** The status that listeners hear when the server can't be reached. */
  static final int STATUS_NO_SERVER = 4;

  /** How long the non-immediate requests wait for the others of their batch, in milliseconds. */
  private static final long BATCH_DELAY = 100;

  /** How long a failed request waits before each resend, in milliseconds. */
  private static final long RETRY_DELAY = 200;

  /** How many times a failed request is sent again while its shouldRetry allows. */
  static final int MAX_RETRIES = 3;

  private static final int TIMEOUT = 30000;

  private static AppSettings instance;

  private static LocationController locationController;

  private final List<ProtocolRequest> pending = new ArrayList<ProtocolRequest>();
  private final List<EventListener> listeners = new ArrayList<EventListener>();
  private final long cookie = System.currentTimeMillis();
  private final ScheduledExecutorService sender =
      Executors.newSingleThreadScheduledExecutor(runnable -> {
        Thread thread = new Thread(runnable, "dispatcher");
        thread.setDaemon(true);
        return thread;
      });
  private ScheduledFuture<?> nextBatch;

  private boolean initialized;
  private boolean running;
  private boolean networksDisabled;
  private boolean retry;
  private Throwable lastError;
  private int sessionTileHits;
  private int sessionTileMisses;
  private String serviceName;
  private String lastAccountName;
  private int[] labIds = new int[0];
  private int batchDepth;
  private final List<String> used = new ArrayList<String>();

  /**
   * The new dispatcher becomes the instance.
   */
  public AppSettings() {
    instance = this;
  }

  public static AppSettings getInstance() {
    return instance;
  }

  public static void clearInstance() {
    instance = null;
  }

  /**
   * The location controller, created on first use.
   */
  public static synchronized LocationController load() {
    if (locationController == null) {
      locationController = new LocationController();
    }
    return locationController;
  }

  public static LocationController getLocationController() {
    return load();
  }

  public synchronized void initialize() {
    initialized = true;
    notifyAll();
  }

  public synchronized boolean isInitializing() {
    return !initialized;
  }

  public synchronized void waitForInitialization() {
    while (!initialized) {
      try {
        wait();
      } catch (InterruptedException e) {
        Thread.currentThread().interrupt();
        return;
      }
    }
  }

  /**
   * Starts the dispatcher; what was queued before goes with the next batch.
   */
  public synchronized void start() {
    running = true;
    initialize();
    scheduleBatch(BATCH_DELAY);
  }

  /**
   * Stops the dispatcher; requests still queued are dropped.
   */
  public synchronized void stop() {
    running = false;
    pending.clear();
  }

  /**
   * Queues the request: an immediate one is sent at once, another with the next batch. While
   * networks are disabled the request fails at once: the failure is kept as the last error, and
   * a retry is asked for.
   */
  public void addRequest(ProtocolRequest request) {
    synchronized (this) {
      if (!networksDisabled) {
        pending.add(request);
        if (request.isImmediate()) {
          scheduleBatch(0);
        } else if (batchDepth == 0) {
          scheduleBatch(BATCH_DELAY);
        }
        return;
      }
      lastError = new IllegalStateException("networks disabled: " + request);
      retry = true;
    }
    fail(request);
  }

  /**
   * Drops the queued request, or every queued one when request is null. The queue here keeps no
   * request kinds, so the kind selects nothing.
   */
  public synchronized void cancelRequest(int kind, Object request) {
    if (request == null) {
      pending.clear();
    } else {
      pending.remove(request);
    }
  }

  /**
   * Sends what is queued, at once.
   */
  public synchronized void flush() {
    scheduleBatch(0);
  }

  /**
   * Holds back sending until the matching {@link #endBatch}, so the requests added meanwhile go
   * out together.
   */
  public synchronized void beginBatch() {
    batchDepth++;
  }

  /**
   * Ends a batch; the outermost one sends what is queued.
   */
  public synchronized void endBatch() {
    if (--batchDepth == 0) {
      flush();
    }
  }

  public synchronized void addListener(Object listener) {
    if (listener instanceof EventListener) {
      listeners.add((EventListener) listener);
    }
  }

  public synchronized void removeListener(Object listener) {
    listeners.remove(listener);
  }

  public synchronized void setNetworksDisabled(boolean disabled) {
    networksDisabled = disabled;
  }

  public synchronized boolean isOffline() {
    return networksDisabled;
  }

  public synchronized boolean needsRetry() {
    return retry;
  }

  public synchronized void clearRetry() {
    retry = false;
  }

  public synchronized Throwable getLastError() {
    return lastError;
  }

  public long getCookie() {
    return cookie;
  }

  /** The session's cookie, the session id sent with statistics. */
  public String getSession() {
    return Long.toHexString(cookie);
  }

  public String getPlatform() {
    return "android " + android.os.Build.VERSION.RELEASE;
  }

  public String getLocale() {
    return Locale.getDefault().toString();
  }

  public String getRegion() {
    return Locale.getDefault().getCountry();
  }

  public synchronized int getSessionTileHits() {
    return sessionTileHits;
  }

  public synchronized int getSessionTileMisses() {
    return sessionTileMisses;
  }

  /**
   * The state of the dispatcher, as the about screen shows it.
   */
  public synchronized String getSettingsSummary() {
    return "service=" + serviceName + " running=" + running + " pending=" + pending.size()
        + " offline=" + networksDisabled + " labs=" + labIds.length + " used=" + used;
  }

  /** Records that a feature was used in this session. */
  public synchronized void markUsed(String feature) {
    if (!used.contains(feature)) {
      used.add(feature);
    }
  }

  public synchronized void setServiceName(String name) {
    serviceName = name;
  }

  public synchronized void setLastAccountName(String name) {
    lastAccountName = name;
  }

  public synchronized void setLabIds(int[] ids) {
    labIds = ids;
  }

  /**
   * Has the queue sent after the delay, unless a send comes sooner; requests wait while the
   * dispatcher has not started.
   */
  private void scheduleBatch(long delay) {
    if (!running || (nextBatch != null && nextBatch.getDelay(TimeUnit.MILLISECONDS) <= delay)) {
      return;
    }
    if (nextBatch != null) {
      nextBatch.cancel(false);
    }
    nextBatch = sender.schedule(this::sendBatch, delay, TimeUnit.MILLISECONDS);
  }

  /**
   * Sends what is queued as one batch, on the dispatcher's thread, and hands each answer to its
   * request.
   */
  private void sendBatch() {
    List<ProtocolRequest> batch = new ArrayList<ProtocolRequest>();
    List<ProtocolRequest> dropped = new ArrayList<ProtocolRequest>();
    synchronized (this) {
      nextBatch = null;
      for (ProtocolRequest request : pending) {
        (request.isCancelled() ? dropped : batch).add(request);
      }
      pending.clear();
    }
    for (ProtocolRequest request : dropped) {
      request.onRequestDone();
    }
    if (!batch.isEmpty()) {
      exchange(batch);
    }
    boolean idle;
    synchronized (this) {
      idle = pending.isEmpty();
    }
    if (idle) {
      for (EventListener listener : listeners()) {
        listener.onIdle();
      }
    }
  }

  private void exchange(List<ProtocolRequest> batch) {
    String server = System.getProperty(SERVER_SETTING, DEFAULT_SERVER);
    int colon = server.lastIndexOf(':');
    int[] status = new int[batch.size()];
    byte[][] answers = new byte[batch.size()][];
    try (Socket socket = new Socket()) {
      socket.connect(new InetSocketAddress(server.substring(0, colon),
          Integer.parseInt(server.substring(colon + 1))), TIMEOUT);
      socket.setSoTimeout(TIMEOUT);
      DataOutputStream out = new DataOutputStream(socket.getOutputStream());
      out.writeInt(batch.size());
      for (ProtocolRequest request : batch) {
        request.beforeSend();
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        request.writeTo(new DataOutputStream(body));
        out.writeInt(request.getRequestType());
        out.writeInt(body.size());
        body.writeTo(out);
      }
      out.flush();
      DataInputStream in = new DataInputStream(socket.getInputStream());
      if (in.readInt() != batch.size()) {
        throw new IOException("the server answered another number of requests");
      }
      for (int i = 0; i < batch.size(); i++) {
        status[i] = in.readInt();
        answers[i] = new byte[in.readInt()];
        in.readFully(answers[i]);
      }
    } catch (IOException | RuntimeException e) {
      synchronized (this) {
        lastError = e;
        retry = true;
      }
      for (EventListener listener : listeners()) {
        listener.onStatusChanged(STATUS_NO_SERVER, false, e.toString());
      }
      for (ProtocolRequest request : batch) {
        fail(request);
      }
      return;
    }
    for (int i = 0; i < batch.size(); i++) {
      complete(batch.get(i), status[i], answers[i]);
    }
  }

  /** Hands the answer to its request: readFrom, then onComplete, or the failure's path. */
  private void complete(ProtocolRequest request, int status, byte[] answer) {
    try {
      if (status != STATUS_OK) {
        throw new IOException("status " + status + " for request type "
            + request.getRequestType());
      }
      if (!request.readFrom(new DataInputStream(new ByteArrayInputStream(answer)))) {
        throw new IOException("the answer to request type " + request.getRequestType()
            + " could not be used");
      }
    } catch (IOException | RuntimeException e) {
      synchronized (this) {
        lastError = e;
      }
      fail(request);
      return;
    }
    request.onComplete();
    for (EventListener listener : listeners()) {
      listener.onRequestCompleted(request);
    }
    request.onRequestDone();
  }

  /**
   * A request that failed is sent again while its shouldRetry allows, up to MAX_RETRIES times;
   * then it fails for good.
   */
  private void fail(ProtocolRequest request) {
    synchronized (this) {
      if (running && !networksDisabled && !request.isCancelled() && request.shouldRetry()
          && request.getRetryCount() < MAX_RETRIES) {
        request.incrementRetryCount();
        sender.schedule(() -> addRequest(request), RETRY_DELAY * request.getRetryCount(),
            TimeUnit.MILLISECONDS);
        return;
      }
    }
    request.onFailure();
    for (EventListener listener : listeners()) {
      listener.onRequestFailed(request);
    }
    request.onRequestDone();
  }

  private synchronized List<EventListener> listeners() {
    return new ArrayList<EventListener>(listeners);
  }
}
