/*
 * Runs ParameterManager.initialize on its own thread, inside CrashReportingThread's crash logging,
 * and picks which zoom table file to read from the flag that ParameterManager.load passes in.
 */
package app.core;

import android.content.Context;

import settings.AppSettings;

/**
 * Loads the parameter data to ParameterManager in a dedicated thread.
 */
final class ParameterLoadThread extends CrashReportingThread {
  final Context context;
  final AppSettings parameterListener;
  final Runnable onDone;
  /**
   * When true, NavZoomTables.data is read instead of ZoomTables.data.
   */
  final boolean useNavigationTables;
  
  ParameterLoadThread(String name, Context context,
      AppSettings parameterListener, Runnable parametersLoadedListener,
      boolean useNavigationTables) {
    super(name);
    
    this.context = context;
    this.parameterListener = parameterListener;
    this.onDone = parametersLoadedListener;
    this.useNavigationTables = useNavigationTables;
  }
  
  @Override
  public void doWork() {
    // Both branches read the same parameters file; only the zoom table file differs.
    String navFile;
    String zoomFile;
    if (useNavigationTables) {
      navFile = "NavigationParameters.data";
      zoomFile = "NavZoomTables.data";
    } else {
      navFile = "NavigationParameters.data";
      zoomFile = "ZoomTables.data";
    }
    ParameterManager.initialize(context, parameterListener, onDone, navFile, zoomFile);
  }
}
