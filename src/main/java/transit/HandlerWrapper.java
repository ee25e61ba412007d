/*
 * Adapts an Android Handler to the MessageHandler interface, forwarding every call unchanged to
 * the one wrapped Handler. ScaledHandler overrides the posting and removal methods to rescale
 * delays.
 */
package transit;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * MessageHandler implementation that wraps an android {@code Handler}.
 * 
 */
public class HandlerWrapper implements MessageHandler {
  private final Handler handler;

  /**
   * A Handler built this way binds to the calling thread's Looper, so construct this only on a
   * thread that has one.
   */
  public HandlerWrapper() {
    this.handler = new Handler();
  }

  public HandlerWrapper(Looper looper, android.os.Handler.Callback callback) {
    this.handler = new Handler(looper, callback);
  }

  // Instance wrappers for accessors on Handler.
  @Override
  public void removeCallbacks(Runnable r) {
    handler.removeCallbacks(r);
  }

  @Override
  public boolean postDelayed(Runnable r, long delayMilliseconds) {
    // The delay here is in real milliseconds; ScaledHandler converts clock-scaled delays before
    // calling through to this.
    return handler.postDelayed(r, delayMilliseconds);
  }

  @Override
  public boolean post(Runnable r) {
    return handler.post(r);
  }

  @Override
  public Message obtainMessage(int what) {
    return handler.obtainMessage(what);
  }

  @Override
  public boolean sendMessage(Message msg) {
    return handler.sendMessage(msg);
  }

  @Override
  public Message obtainMessageWith(int what, Object obj) {
    return handler.obtainMessage(what, obj);
  }

  @Override
  public Message obtainMessageFull(int what, int arg1, int arg2, Object obj) {
    return handler.obtainMessage(what, arg1, arg2, obj);
  }

  @Override
  public Looper getLooper() {
    return handler.getLooper();
  }
}
