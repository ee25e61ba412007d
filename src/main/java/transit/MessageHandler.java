package transit;

import android.os.Looper;
import android.os.Message;

/**
 * Representation of an android {@code Handler}.
 * 
 */
public interface MessageHandler {

  // Delegating methods, see Handler documentation for details.
  void removeCallbacks(Runnable r);

  /**
   * ScaledHandler overrides this to count the delay on its scaled clock.
   */
  boolean postDelayed(Runnable r, long delayMilliseconds);

  boolean post(Runnable r);

  Message obtainMessage(int what);

  boolean sendMessage(Message msg);

  /**
   * obtainMessageWith and obtainMessageFull are separate names for Handler's obtainMessage
   * overloads.
   */
  Message obtainMessageWith(int what, Object obj);

  Message obtainMessageFull(int what, int arg1, int arg2, Object obj);

  Looper getLooper();
}
