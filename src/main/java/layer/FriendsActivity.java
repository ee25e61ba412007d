package layer;

import android.app.Dialog;
import android.content.Intent;

/**
 * The screen that the friends' terms are accepted on: the action waiting for the terms, its open
 * dialog, and the notification that asks for the terms while the screen is away.
 */
public interface FriendsActivity {
  /** The action that waits for the terms to be accepted. */
  int getPendingAction();

  /** The dialog shown now, or null. */
  Dialog getCurrentDialog();

  void dismissDialog(int id);

  /** Runs the action that waited for the terms. */
  void runAction(int action);

  /** Marks the terms step as finished, or not. */
  void setDone(boolean done);

  Notifier getNotifier();

  /**
   * The status bar notifications of the screen, one for each id.
   */
  interface Notifier {
    /** Shows the notification with the given id; null title, text and intent remove it. */
    void update(int id, String title, String text, Intent intent);
  }
}
