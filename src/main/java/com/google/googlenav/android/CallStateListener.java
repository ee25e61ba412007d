package com.google.googlenav.android;

import android.content.Context;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

import com.google.googlenav.PhoneCallListener;
import com.google.googlenav.common.Config;

/**
 * Listens to the telephone state for changes, and invokes the given callback
 * when it has detected the phone call is done.
 */
class CallStateListener extends PhoneStateListener {
  final ExternalIntents intents;
  private final String number;
  private final PhoneCallListener callback;
  private long startTime;
  private long offhookTime;
  
  private TelephonyManager getTelephonyManager() {
    return (TelephonyManager) intents.state.getActivity().getSystemService(Context.TELEPHONY_SERVICE);
  }
  
  /** Listens for a single phone call, reports to the given callback */
  CallStateListener(ExternalIntents intents, String number, PhoneCallListener callback) {
    this.intents = intents;
    this.number = number;
    this.callback = callback;
  }
  
  /** Starts listening on the current thread.  Will stop listening once the call is finished. */
  final void startListening() {
    startTime = Config.getInstance().getClock().currentTimeMillis();
    getTelephonyManager().listen(this, PhoneStateListener.LISTEN_CALL_STATE);
  }

  @Override
  public void onCallStateChanged(int state, String incomingNumber) {
    long now = Config.getInstance().getClock().currentTimeMillis();
    // Idle before any off-hook is ignored, because offhookTime stays 0 until the first off-hook.
    if (state == TelephonyManager.CALL_STATE_OFFHOOK) {
      // Off-hook more than 25,000 ms after dialing reports (0, true) and stops listening.
      if (now - startTime > 25 * 1000) {
        stopListening(0);
      }
      offhookTime = now;
    } else if (state == TelephonyManager.CALL_STATE_IDLE && offhookTime != 0) {
      // The length counts from startListening, not from off-hook, so it includes dialing time. For
      // example, a start at 1000 ms and idle at 61000 ms gives 60000.
      stopListening(now - startTime);
    }
  }
  
  private void stopListening(long calllength) {
    getTelephonyManager().listen(this, PhoneStateListener.LISTEN_NONE);
    callback.onCallFinished(calllength, calllength == 0);
  }
}
