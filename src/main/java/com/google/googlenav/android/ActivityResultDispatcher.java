/*
 * Routes activity results to the callback registered under each request code, removing it on
 * delivery so each callback fires once. A result with no registered callback goes into a single
 * pending slot, which a later unclaimed result overwrites. It stays there until
 * deliverPendingResult is called with a callback reporting the same code.
 */
package com.google.googlenav.android;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.google.android.maps.MapsActivity;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * Dispatches activity results to registered callbacks and keeps one
 * unclaimed result until a callback asks for it.
 */
public class ActivityResultDispatcher {

  /**
   * Guards the three pending fields; the callback map is synchronized separately.
   */
  private final Object lock = new Object();
  private final Context context;
  private final Map pendingCallbacks = Collections
      .synchronizedMap(new HashMap());
  private int pendingRequestCode;
  private int pendingResultCode;
  private Intent pendingData;

  private static volatile ActivityResultDispatcher instance;

  private ActivityResultDispatcher(Context context) {
    this.context = context;
  }

  /**
   * Only the first call creates the instance, and later calls keep the original context.
   * getInstance returns null until this runs.
   */
  public static void initialize(Context context) {
    if (instance == null) {
      instance = new ActivityResultDispatcher(context);
    }
  }

  public static ActivityResultDispatcher getInstance() {
    return instance;
  }

  private Activity getActivity() {
    return MapsActivity.getMapsActivity(context);
  }

  /**
   * Launches under the callback's own request code, then registers the callback so the matching
   * result reaches it.
   */
  public void startActivityForResult(Intent intent, ActivityResultCallback callback) {
    int requestCode = callback.getRequestCode();
    getActivity().startActivityForResult(intent, requestCode);
    registerCallback(requestCode, callback);
  }

  public void startActivity(Intent intent) {
    getActivity().startActivity(intent);
  }

  public void startActivityOfClass(Class clazz) {
    getActivity().startActivity(new Intent(getActivity(), clazz));
  }

  public void registerCallback(int requestCode, ActivityResultCallback callback) {
    pendingCallbacks.put(requestCode, callback);
  }

  public void unregisterCallback(int requestCode) {
    pendingCallbacks.remove(requestCode);
  }

  /**
   * For example, code 3 with no callback stored leaves (3, resultCode, data) pending for a
   * callback whose getRequestCode returns 3.
   */
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    if (pendingCallbacks.containsKey(requestCode)) {
      ActivityResultCallback callback = (ActivityResultCallback) pendingCallbacks.remove(requestCode);
      callback.onActivityResult(requestCode, resultCode, data);
    } else {
      // No callback registered: keep the result until deliverPendingResult
      // is called with a matching callback.
      synchronized (lock) {
        pendingRequestCode = requestCode;
        pendingResultCode = resultCode;
        pendingData = data;
      }
    }
  }

  public void deliverPendingResult(ActivityResultCallback callback) {
    synchronized (lock) {
      if (pendingRequestCode == callback.getRequestCode()) {
        callback.onActivityResult(pendingRequestCode, pendingResultCode, pendingData);
        // Resets the slot after delivery so the same result is not handed out twice.
        pendingRequestCode = 0;
        pendingResultCode = 0;
        pendingData = null;
      }
    }
  }

  public int getPendingRequestCode() {
    synchronized (lock) {
      return pendingRequestCode;
    }
  }
}
