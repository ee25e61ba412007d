package transit;

import android.content.Context;

import com.google.googlenav.common.io.protocol.ProtoBuf;
import com.google.wireless.googlenav.proto.j2me.ClientParameters;

import settings.AppSettings;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Settings for navigation configured remotely through a protocol buffer.
 * 
 */
public class ClientParams {
  // Current configuration, always populated with a default set.
  private static volatile ClientConfig current;

  // System thread loaded params waiting to be switched to the UI thread.
  static volatile ClientConfig pending;

  // Updated in system thread to let UI thread know it should pick
  // up the pending params.
  static final AtomicBoolean pendingUpdate = new AtomicBoolean(false);

  // Set after the first successful load.
  static volatile boolean loaded = false;
  
  // Initialize state with default parameter.
  static {
    // Runs at class load, so get has a config before any load completes.
    resetToDefaults();
  }
  
  /**
   * @return The current set of client parameters.
   */
  public static ClientConfig get() {
    // load and applyPending swap in a new object. Callers holding an old reference keep the old
    // values.
    return current;
  }

  public static void load(Context context, AppSettings dispatcher,
      LoadListener listener) {
    // The set name is also the storage file name.
    loadFrom(context, dispatcher, listener, "TransitNavigationParameters");
  }

  /**
   * Check for a pending update, and apply it to the local preferences if there
   * is one. Pending updates are received asynchronously from the system thread.
   */
  static void applyPending() {
    // compareAndSet consumes the flag, so each update is applied at most once. ParamsRequest
    // writes pending before it sets the flag.
    if (pendingUpdate.compareAndSet(true, false)) {
      current = pending;
    }
  }

  /**
   * Start loading preferences locally, and if a dispatcher and listener are
   * provided, send a request to the server to pick up any changed preferences.
   * The listener, if not <code>null</code>, will be called back with
   * {@link LoadListener#onLoaded()} when the load has completed. This callback
   * should be made on the main UI thread.
   * 
   * @param context A context for reading the current configuration data.
   * @param dispatcher If not <code>null</code>, fetch updates from the server
   *     and notify a dispatched app on the system thread.
   * @param listener The callback to make when loading initial data is done and
   *     preferences are in place.
   * @param name Client parameter set name.
   */
  static void loadFrom(final Context context, AppSettings dispatcher,
      LoadListener listener, String name) {
    // Once a server response has arrived, later loads only swap in pending and send no new
    // request.
    if (loaded) {
      // Notify the UI thread to pick up a new version when parameters are
      // loaded from a server.
      applyPending();
      if (listener != null) {
        listener.onLoaded();
      }
    } else {
      // Initial load will use saved configuration if available.
      ProtoBuf parameters = ProtoFileIo.readProto(
          context, name, ClientParameters.PARAMETER_SET);
      ProtoBuf parameterSet;
      // Field 9 holds the navigation parameters. A missing file or field falls back to defaults,
      // which ClientConfig fills from ClientParameters.
      if (parameters != null && parameters.has(9)) {
        parameterSet = parameters.getProtoBuf(9);
      } else {
        parameters = new ProtoBuf(ClientParameters.PARAMETER_SET);
        parameterSet = new ProtoBuf(ClientParameters.NAVIGATION_PARAMETERS);
      }
      ClientParams.current = new ClientConfig(parameterSet);
      
      // The saved version goes into the request. It is null on the first run or when the file
      // lacks field 2.
      Long dataVersion = parameters.has(2) ?
          Long.valueOf(parameters.getLong(2)) : null;

      if (dispatcher != null) {
        // The listener is registered before the request is sent, so it is in place before any
        // result.
        dispatcher.addListener(
            new OneShotListener(dispatcher, listener, ParamsRequest.class));
        dispatcher.addRequest(new ParamsRequest(
            context, name, dataVersion, listener));
      }
    }
  }

  /**
   * Also used by the static initializer, so it must not depend on a loaded file.
   */
  public static void resetToDefaults() {
    current = new ClientConfig(new ProtoBuf(ClientParameters.NAVIGATION_PARAMETERS));
  }
}
