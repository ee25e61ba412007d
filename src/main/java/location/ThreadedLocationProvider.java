/*
 * Moves location and provider events onto the thread of a handler's looper and fans them out to
 * listeners registered per provider name. A call arriving on another thread is posted as a message
 * that HandlerCallback dispatches, while a call already on that thread dispatches directly. The
 * listener list is used only on that thread, which checkLocationThread() enforces when
 * enforceThread is set. GPS fixes are counted as they arrive, so when several are queued only the
 * newest reaches listeners. GPS and network fixes inside a shift region have their coordinates
 * shifted before any dispatch.
 */
package location;

import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.google.common.collect.Lists;
import com.google.googlenav.common.BuildInfo;
import geo.GeoPoint;
import location2.LocationShiftCoefficients;
import transit.GeoMath;
import transit.MessageHandler;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.concurrent.atomic.AtomicInteger;

class ThreadedLocationProvider implements ThreadedTrackingListener {

  private static final String TAG = ThreadedLocationProvider.class.getSimpleName();

  /**
   * Registered provider listeners, read and changed only on the handler's thread.
   */
  private final LinkedList listeners = Lists.newLinkedList();
  /**
   * Incremented on the caller's thread for each arriving GPS fix and decremented on dispatch, so a
   * value above zero after the decrement means a newer GPS fix is still queued.
   */
  private final AtomicInteger pendingGpsRequests = new AtomicInteger();

  private final boolean enforceThread;
  private final MessageHandler handler;
  private final boolean initialized;

  /**
   * GPS fixes dropped since the last delivered one; reset when the next GPS fix is delivered.
   */
  private int skippedGpsFixes;

  ThreadedLocationProvider(GlSetter glSetter, boolean enforceThread) {
    initialized = true;
    // glSetter creates the handler with a callback bound to this object; the thread of its looper
    // is the location thread.
    handler = glSetter.createHandler(new HandlerCallback(this));
    this.enforceThread = enforceThread;
  }

  @Override
  public void shutdown() {
    // Quits at once on the location thread; otherwise queues message 7 to quit there.
    if (isOnLocationThread()) {
      quit();
    } else {
      handler.sendMessage(handler.obtainMessage(7));
    }
  }

  @Override
  public MessageHandler getHandler() {
    return handler;
  }

  @Override
  public void addListener(String providerName, TrackingListener wrapped) {
    ProviderListener listener = new ProviderListener(providerName, wrapped);
    // Always queued, even on the location thread, so registration takes its place after messages
    // already in the queue.
    handler.sendMessage(handler.obtainMessageWith(1, listener));
  }

  @Override
  public void onLocation(TrackedLocation location) {
    String provider = location.getProvider();
    // Counting happens before the thread hop, so fixes already queued can see later arrivals.
    if (provider.equals(LocationManager.GPS_PROVIDER)) {
      pendingGpsRequests.incrementAndGet();
    }
    if (provider.equals(LocationManager.GPS_PROVIDER)
        || provider.equals(LocationManager.NETWORK_PROVIDER)) {
      GeoPoint orig = GeoMath.fromLocation(location);
      // Modifies the fix in place, so the caller's TrackedLocation also carries the shifted
      // coordinates; the E6 values are converted back to degrees.
      if (LocationShiftCoefficients.isInShiftRegion(orig)) {
        GeoPoint modified = LocationShiftCoefficients.getInstance().applyShift(orig);
        location.setLatitude(modified.getLatitudeE6() * 1E-6);
        location.setLongitude(modified.getLongitudeE6() * 1E-6);
      }
    }
    if (isOnLocationThread()) {
      dispatchLocation(location);
    } else {
      handler.sendMessage(handler.obtainMessageWith(3, location));
    }
  }

  /**
   * Disabled events reach listeners' onProviderDisabled2 through dispatchProviderEnabled() or
   * message 4.
   */
  @Override
  public void onProviderDisabled2(String provider, String message) {
    if (isOnLocationThread()) {
      dispatchProviderEnabled(provider, message);
    } else {
      handler.sendMessage(handler.obtainMessageWith(4,
          new String[] { provider, message }));
    }
  }

  /**
   * Enabled events reach listeners' onProviderEnabled2 through dispatchProviderDisabled() or
   * message 5.
   */
  @Override
  public void onProviderEnabled2(String provider, String message) {
    if (isOnLocationThread()) {
      dispatchProviderDisabled(provider, message);
    } else {
      handler.sendMessage(handler.obtainMessageWith(5,
          new String[] { provider, message }));
    }
  }

  @Override
  public void onStatusChanged2(String provider, String message, int status) {
    if (isOnLocationThread()) {
      dispatchStatusChanged(provider, message, status);
    } else {
      // The status travels in arg1, and the provider and message in a two-element array.
      handler.sendMessage(handler.obtainMessageFull(
          6, status, 0,
          new String[] { provider, message }));
    }
  }

  /**
   * Clears every listener before stopping the looper; quitting is skipped when getLooper() returns
   * null.
   */
  final void quit() {
    checkLocationThread();
    listeners.clear();
    Looper looper = handler.getLooper();
    if (looper != null) {
      looper.quit();
    }
  }

  private void registerListener(ProviderListener listener) {
    checkLocationThread();
    // Removing first keeps a single entry per provider name and listener pair, and moves a
    // repeated registration to the end.
    listeners.remove(listener);
    listeners.add(listener);
  }

  private void unregisterListener(ProviderListener listener) {
    checkLocationThread();
    listeners.remove(listener);
    Iterator it = listeners.iterator();
    while (it.hasNext()) {
      ProviderListener entry = (ProviderListener) it.next();
      if (entry.getListener() == listener.getListener()) {
        return;
      }
    }
  }

  /**
   * A listener gets the fix only when its provider name equals the fix's provider. Example: three
   * queued GPS fixes raise the counter to 3; the first two dispatches decrement it to 2 and 1 and
   * are skipped, and the third reaches 0 and is delivered.
   */
  private void dispatchLocation(TrackedLocation location) {
    checkLocationThread();
    String provider = location.getProvider();
    if (provider.equals(LocationManager.GPS_PROVIDER)) {
      // Skip this fix if newer GPS fixes are already queued.
      if (pendingGpsRequests.decrementAndGet() > 0) {
        ++skippedGpsFixes;
        return;
      }
      if (skippedGpsFixes > 0) {
        if (BuildInfo.isDebugBuild()) {
        }
        skippedGpsFixes = 0;
      }
    }
    Iterator it = listeners.iterator();
    while (it.hasNext()) {
      ProviderListener listener = (ProviderListener) it.next();
      if (listener.getProviderName().equals(provider)) {
        listener.getListener().onLocation(location);
      }
    }
  }

  final void dispatchProviderEnabled(String provider, String message) {
    checkLocationThread();
    Iterator it = listeners.iterator();
    while (it.hasNext()) {
      ProviderListener listener = (ProviderListener) it.next();
      if (listener.getProviderName().equals(provider)) {
        listener.getListener().onProviderDisabled2(provider, message);
      }
    }
  }

  final void dispatchProviderDisabled(String provider, String message) {
    checkLocationThread();
    Iterator it = listeners.iterator();
    while (it.hasNext()) {
      ProviderListener listener = (ProviderListener) it.next();
      if (listener.getProviderName().equals(provider)) {
        listener.getListener().onProviderEnabled2(provider, message);
      }
    }
  }

  final void dispatchStatusChanged(String provider, String message, int status) {
    checkLocationThread();
    Iterator it = listeners.iterator();
    while (it.hasNext()) {
      ProviderListener listener = (ProviderListener) it.next();
      if (listener.getProviderName().equals(provider)) {
        listener.getListener().onStatusChanged2(provider, message, status);
      }
    }
  }

  /**
   * Does nothing when enforceThread is false; otherwise it throws RuntimeException naming the
   * calling thread.
   */
  private void checkLocationThread() {
    if (!enforceThread) {
      return;
    }
    if (isOnLocationThread()) {
      return;
    }
    throw new RuntimeException("Operation must be called on "
        + "the location thread. Called on "
        + Thread.currentThread().getName());
  }

  private boolean isOnLocationThread() {
    return Thread.currentThread() == handler.getLooper().getThread();
  }

  /**
   * Runs the queued messages on the location thread: 1 adds a listener, 2 removes one, 3 a fix,
   * 4 and 5 the provider changes, 6 a status change, 7 quits.
   */
  private static class HandlerCallback implements Handler.Callback {
    private final ThreadedLocationProvider provider;

    HandlerCallback(ThreadedLocationProvider provider) {
      this.provider = provider;
    }

    @Override
    public boolean handleMessage(Message msg) {
      // Returns false for an unknown code, so the handler's own handleMessage() still runs.
      switch (msg.what) {
        case 1:
          provider.registerListener((ProviderListener) msg.obj);
          return true;
        case 2:
          provider.unregisterListener((ProviderListener) msg.obj);
          return true;
        case 3:
          provider.dispatchLocation((TrackedLocation) msg.obj);
          return true;
        case 4: {
          String[] args = (String[]) msg.obj;
          provider.dispatchProviderEnabled(args[0], args[1]);
          return true;
        }
        case 5: {
          String[] args = (String[]) msg.obj;
          provider.dispatchProviderDisabled(args[0], args[1]);
          return true;
        }
        case 6: {
          String[] args = (String[]) msg.obj;
          provider.dispatchStatusChanged(args[0], args[1], msg.arg1);
          return true;
        }
        case 7:
          provider.quit();
          return true;
        default:
          return false;
      }
    }
  }

}
