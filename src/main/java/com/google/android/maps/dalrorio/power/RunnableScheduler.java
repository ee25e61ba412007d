/*
 * Lets ScreenPowerManager post, delay and cancel its brightness runnables without depending on a
 * concrete scheduler.
 */
package com.google.android.maps.dalrorio.power;

public interface RunnableScheduler {
  
  void removeCallbacks(Runnable runnable);

  void post(Runnable runnable);

  void postDelayed(Runnable runnable, long delayMillis);
}
