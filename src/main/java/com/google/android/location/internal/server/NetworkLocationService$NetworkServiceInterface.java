/*
 * The service shell drives this contract: init with the host service first, then binder, intent
 * and dump calls, and destroy last.
 */
package com.google.android.location.internal.server;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import java.io.PrintWriter;

public interface NetworkLocationService$NetworkServiceInterface {
  void destroy();
  IBinder getBinder();
  void dump(PrintWriter writer);
  void init(Service context);
  void handleIntent(Intent intent);
}
