package com.google.android.maps.dalrorio.power;

import android.view.Window;

import com.google.android.maps.dalrorio.app.PositionTracker;

import java.util.HashSet;
import java.util.Set;

import app.dalrorio.EventLogger;

import directions2.RouteFetcher;

/**
 * ScreenPowerManager to reduce screen brightness. 
 */
public class ScreenPowerManager {

  /**
   * Holds POWER_DEFAULT (1) or POWER_SAVING (2); PowerGuidanceListener switches on these literal
   * values.
   */
  int state = POWER_DEFAULT;
  
  /** Power saving is active. */
  private static final int POWER_SAVING = 2;
  
  /** Default state - power saving is not active. */
  private static final int POWER_DEFAULT = 1;

  /**
   * Has no scheduler, window or logger, so every action it takes is skipped by the null checks.
   */
  private static final ScreenPowerManager DEFAULT_INSTANCE = new DefaultPowerManager();

  /**
   * If vetoes exist, power saving won't work.
   */
  private static final Set vetoes = new HashSet();
  
  /** 
   * Delay before the screen brightness is changed after power saving starts.
   */
  private static final int DIM_BRIGHTNESS_DELAY_MILLIS = 60000;
  
  /**
   * Starts and ends power saving based on guidance events.
   */
  private static final PowerGuidanceListener guidanceListener = new PowerGuidanceListener();
  
  /**
   * Default instance, initialized to suppress calls.
   */
  static ScreenPowerManager instance = DEFAULT_INSTANCE;

  private final Runnable restoreBrightnessTask = new RestoreBrightnessRunnable(this);
  
  private final Runnable dimScreenTask = new DimScreenRunnable(this);
  
  private final RunnableScheduler scheduler;

  final Window window;
  
  private final PowerVetoPolicy policy;

  final float dimBrightness;

  private final EventLogger navigator;
  
  private final int timeoutMillis;

  public static void register(RouteFetcher routeFetcher) {
    routeFetcher.addListener(guidanceListener);
  }

  public static void unregister(RouteFetcher routeFetcher) {
    routeFetcher.removeListener(guidanceListener);
  }

  /** Stops power saving and blocks it while the veto is held. */
  public static synchronized void addVeto(String veto) {
    // Stop must come before add: stopPowerSaving does nothing while any veto is held, so the
    // reverse order would leave power saving running.
    instance.stopPowerSaving("Veto has been cast by " + veto);
    vetoes.add(veto);
  }
  
  /** Lifts a veto. */
  public static synchronized void removeVeto(String veto) {
    // Lifting a veto does not restart power saving; that waits for the next request.
    vetoes.remove(veto);
  }

  /** Call when a power saving opportunity arises. */
  public static synchronized void requestPowerSaving(String reason) {
    instance.startPowerSaving(reason);
  }

  /** Ends power saving. */
  public static synchronized void cancelPowerSaving(String reason) {
    instance.stopPowerSaving(reason);
  }

  static synchronized void setInstance(ScreenPowerManager powerManager) {
    // The outgoing instance ends power saving before it is replaced.
    cancelPowerSaving("New power manager created");
    instance = powerManager;
  }
  
  /**
   * scheduler, window and navigator may each be null; the steps that need them are then skipped.
   */
  ScreenPowerManager(RunnableScheduler scheduler, Window window,
      PowerVetoPolicy policy,
      float dimBrightness, EventLogger navigator, int timeoutMillis) {
    super();
    this.scheduler = scheduler;
    this.window = window;
    this.policy = policy;
    this.dimBrightness = dimBrightness;
    this.navigator = navigator;
    this.timeoutMillis = timeoutMillis;
  }

  /** Constructor should only be called by {@link DefaultPowerManager}.
   */
  ScreenPowerManager() {
    // default instance suppresses actions 
    this(null, null, new NeverVetoPolicy(), Float.NaN, null, -1);
  }

  private void startPowerSaving(String reason) {
    // While any veto is held this does nothing, and state is left unchanged.
    if (vetoes.isEmpty()) {
      scheduleDim();
      acquireWakeLock();
      applyScreenTimeout();
      state = POWER_SAVING;
    }
  }

  private void stopPowerSaving(String reason) {
    // Also ignored while any veto is held, so state stays as it was.
    if (vetoes.isEmpty()) {
      cancelDim();
      releaseWakeLock();
      applyShortTimeout();
      state = POWER_DEFAULT;
    }
  }

  private void scheduleDim() {
    if (scheduler != null && window != null) {
      // Posted with a 60000 ms delay, so the change to dimBrightness comes one minute after power
      // saving starts.
      scheduler.postDelayed(restoreBrightnessTask, DIM_BRIGHTNESS_DELAY_MILLIS);
    }
  }
  
  private void cancelDim() {
    if (scheduler != null && window != null) {
      // The pending delayed task is dropped first, then dimScreenTask sets brightness back to -1.
      scheduler.removeCallbacks(restoreBrightnessTask);
      scheduler.post(dimScreenTask);
    }
  }
  
  private void acquireWakeLock() {
    // Both wake lock methods reset the logger first, then set or clear its timeout.
    if (navigator != null) {
      navigator.reset();
      navigator.setTimeout(timeoutMillis);
    }
  }
  
  private void releaseWakeLock() {
    if (navigator != null) {
      navigator.reset();
      navigator.clearTimeout();
    }
  }
  
  final boolean isPolicyBlocking() {
    return policy.isBlocking();
  }
  
  private void applyScreenTimeout() {
    if (navigator != null) {
      // Gated on navigator, so an instance without one leaves the position tracker gap alone.
      PositionTracker.setMaxGapMillis(timeoutMillis);
    }
  }
  
  private void applyShortTimeout() {
    if (navigator != null) {
      // 2000 ms gap outside power saving, against timeoutMillis (10000 by the builder default)
      // while saving.
      PositionTracker.setMaxGapMillis(2000);
    }
  }
  
  public static ScreenPowerManagerBuilder builder() {
    return new ScreenPowerManagerBuilder();
  }
}
