package com.google.googlenav.android;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.util.Pair;

import com.google.common.collect.Sets;

import java.util.Set;

/**
 * Class that implements ensure-at-most-once registration for
 * broadcast receivers.
 */
public class ReceiverRegistrar {

  // Pairs of context and receiver that are currently registered.
  private static final Set registeredReceivers = Sets.newHashSet();

  /**
   * Register the {@code StopTransitReceiver}.
   */
  public static synchronized void registerStopReceiver(Activity parent) {
    registerReceiverOnce(parent, stopReceiver, stopFilter);
  }

  /**
   * Unregister the {@code StopTransitReceiver}.
   */
  public static synchronized void unregisterStopReceiver(Activity parent) {
    unregisterReceiverOnce(parent, stopReceiver);
  }

  /**
   * Both public entry points are synchronized on the class, so the shared set and the
   * add-then-register step never interleave between threads.
   */
  private static void registerReceiverOnce(
      Context context, BroadcastReceiver receiver, IntentFilter filter) {
    // The add succeeds only for a context and receiver pair not already held, so registering the
    // same pair twice calls registerReceiver once.
    if (registeredReceivers.add(Pair.<Context, BroadcastReceiver> create(context, receiver))) {
      context.registerReceiver(receiver, filter);
    }
  }

  private static void unregisterReceiverOnce(
      Context registeredContext, BroadcastReceiver receiver) {
    // Removing a pair that was never added, or was already removed, does nothing, so
    // unregisterReceiver runs at most once per registration.
    if (registeredReceivers.remove(Pair.<Context, BroadcastReceiver> create(registeredContext,
        receiver))) {
      registeredContext.unregisterReceiver(receiver);
    }
  }

  /**
   * Stop-transit receiver. Handles the stop transit service broadcast.
   */
  private static final BroadcastReceiver stopReceiver = new StopTransitReceiver();

  /**
   * Filter for {@code stopReceiver}.
   */
  private static final IntentFilter stopFilter =
      new IntentFilter("com.google.googlenav.STOP_TRANSIT_SERVICE");
}
