package app.core;

import android.content.Context;

import settings.AppSettings;
import transit.ProtoFileIo;

import com.google.android.maps.dalrorio.vector.ZoomTables;
import com.google.googlenav.common.io.protocol.ProtoBuf;
import com.google.googlenav.common.util.DebugLog;
import com.google.wireless.googlenav.proto.j2me.ClientParameters;

/**
 * Manages loading of the protocol buffer representing client parameters
 * and zoom tables.
 */
public final class ParameterManager {

  /**
   * Guards load() so that only one load thread starts until reset() clears it.
   */
  private static boolean initStarted;
  
  
  /**
   * Whether the parameters have been loaded.
   */
  static volatile boolean loaded;

  static volatile boolean loadFailed;

  /**
   * Client parameters
   */
  static volatile ClientParameterValues current;

  static volatile ZoomTables zoomTables;

  /**
   * Access method for client parameters
   * @return ClientParameters
   */
  public static synchronized ClientParameterValues getCurrent() {
    return current;
  }
  
  static {
    // Initialize the parameters with zero/empty/NULL values.
    current = new ClientParameterValues(new ProtoBuf(ClientParameters.CLIENT_PARAMETERS));
  }
  
  /**
   * Returns the current parameter values after they have loaded.
   * 
   * @return The loaded client parameters, or null if parameters failed to
   *         load.
   */
  public static synchronized ClientParameterValues waitForParameters() {
    // Blocks the caller until initialize() succeeds or marks failure. Interrupts are swallowed and
    // the wait continues.
    while (!loaded && !loadFailed) {
      try {
        ParameterManager.class.wait();
      } catch (InterruptedException ignored) {
      }
    }
    // Returns null only when loading failed.
    return loaded ? current : null;
  }
  
  /**
   * Access method for zoom tables
   * @return zoom tables
   */
  public static synchronized ZoomTables waitForZoomTables() {
    // Returns null only after loadFailed is set. Callers on the UI thread can block here.
    while (zoomTables == null && !loadFailed) {
      try {
        ParameterManager.class.wait();
      } catch (InterruptedException e) {
        // Ignore exception; wait for zoom tables.
      }
    }
    return zoomTables;
  }

  /**
   * Returns whether the zoom tables have been loaded.
   * 
   * @return {@code true} if the zoom tables have been loaded already.
   */
  public static boolean hasZoomTables() {
    return zoomTables != null;
  }
  
  private ParameterManager() {
    // Prevent instantiation.
  }
  
  // Parameter save / reload methods
  
  /**
   * Resets the parameter manager to allow parameters to be reloaded.
   */
  public static void reset() {
    // Leaves current and zoomTables as they are, so old values stay readable until the next load
    // replaces them.
    ParameterManager.loadFailed = false;
    ParameterManager.initStarted = false;
    ParameterManager.loaded = false;
  }
  
  /**
   * Reads the initial parameters for ParameterManager from disk. If this is
   * the first time this methods is called, a new thread will be started that
   * continues loading the parameters. Otherwise this method returns
   * immediately.
   */
  public static void load(Context context, AppSettings parameterListener,
      Runnable parametersLoadedListener, boolean duplicateZoomLevels) {
    // Later calls return immediately until reset() is called.
    if (!initStarted) {
      initStarted = true;
      ParameterLoadThread loadThread = new ParameterLoadThread(
          "ParameterManagerLoad", context, parameterListener,
          parametersLoadedListener, duplicateZoomLevels);
      loadThread.start();
    }
  }
  
  /**
   * Reads the parameters and zoom tables for ParameterManager from disk and
   * registers the listeners on {@code parameterListener}.
   * 
   * @param parameterListener Provides access to the infrastructure required
   *    for this class to function properly; may be null.
   */
  static synchronized void initialize(Context context,
      AppSettings parameterListener, Runnable parametersLoadedListener,
      String clientParamsFile, String zoomTablesFile) {
    DebugLog.logMessage("ParameterManager.initializeInternal");
    // Read the parameters from file.
    ProtoBuf parameters = ProtoFileIo.readProto(context, clientParamsFile,
        ClientParameters.PARAMETERS_RESPONSE);
    ProtoBuf clientParameters;
    // A missing file or missing field 3 falls back to default parameters.
    if (parameters == null || !parameters.has(3)) {
      parameters = new ProtoBuf(ClientParameters.PARAMETERS_RESPONSE);
      clientParameters = new ProtoBuf(ClientParameters.CLIENT_PARAMETERS);
    } else {
      clientParameters = parameters.getProtoBuf(3);
    }
    current = new ClientParameterValues(clientParameters);
    // Null when the file has no revision in field 2.
    Long originalRevision = parameters.has(2)
        ? Long.valueOf(parameters.getLong(2)) : null;
    
    // Read the zoom tables from file.
    Long zoomTablesServerRev = null;
    parameters = ProtoFileIo.readProto(context, zoomTablesFile,
        ClientParameters.PARAMETERS_RESPONSE);
    if (parameters != null && parameters.has(7)) {
      ProtoBuf zoomTablesProto = parameters.getProtoBuf(7);
      // Waiters are woken as soon as zoom tables exist, before the listeners are registered.
      zoomTables = ZoomTables.fromProto(zoomTablesProto);
      if (parameters.has(2)) {
        zoomTablesServerRev = Long.valueOf(parameters.getLong(2));
      }
      ParameterManager.class.notifyAll();
    }
    
    if (parameterListener != null) {
      // Offline with no stored zoom tables: the callback runs, then loadFailed releases every
      // waiter.
      if (zoomTables == null && parameterListener.isOffline()) {
        if (parametersLoadedListener != null) {
          parametersLoadedListener.run();
        }
        loadFailed = true;
        ParameterManager.class.notifyAll();
      }
      
      // Listeners are registered even after a failed offline load.
      parameterListener.addListener(new GpsStatusEvent(parameterListener,
          parametersLoadedListener));
      
      parameterListener.addRequest(new HandlerCallback(context,
          originalRevision, clientParamsFile,
          zoomTablesServerRev, zoomTablesFile));
    }
    
    DebugLog.logWarning("ParameterManager.initializeInternal");
  }
  
}
