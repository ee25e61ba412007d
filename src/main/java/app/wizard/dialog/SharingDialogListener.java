/*
 * Sharing dialog callbacks: back out of it, or share with circles.
 */
package app.wizard.dialog;

import java.util.Collection;

/**
 * Event listener
 */
public interface SharingDialogListener {
  public void onDismiss();

  public void onShare(Collection circles);
}
