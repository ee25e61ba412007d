package com.google.googlenav.ui.view;

import android.view.LayoutInflater;
import android.widget.TextView;

import com.google.android.apps.mapt.R;
import com.google.googlenav.android.UiThreadHandler;
import com.google.googlenav.ui.android.ButtonContainer;

/**
 * Shows a content hint popup over the map: a message with a call to action that goes away
 * after a while.
 */
public class ExpansionController {
  private final UiThreadHandler host;

  /** The popup shown last, which hide() takes away; null before the first one shows. */
  private ContentHintAnchoredPopup popup;

  public ExpansionController(UiThreadHandler host) {
    this.host = host;
  }

  /**
   * Shows the popup with the given view id, inflating it on first use, with the message and the
   * count beside it. The flags and the event type are not used by the popup.
   */
  public void showExpansion(int count, CharSequence message, int viewId, int showAnimation,
      int hideAnimation, int dismissTime, int flags, ActionCallback callback,
      DismissCallback listener, int eventType) {
    popup = (ContentHintAnchoredPopup) InviteDialog.getInstance()
        .getButtonContainer().findOrInflateView(viewId);
    popup.show(host, message, count, showAnimation, hideAnimation, dismissTime, callback,
        listener);
    popup.display();
  }

  /**
   * Shows a content hint inflated from the given layout over the map, on the given background and
   * with the icon before the message; it goes away after dismissTime. The delay and the event type
   * are not used by the popup.
   */
  public void showContentHint(int count, CharSequence message, int layoutId, int backgroundId,
      int iconId, int dismissTime, int delay, ActionCallback callback, DismissCallback listener,
      int eventType) {
    ButtonContainer container = InviteDialog.getInstance().getButtonContainer();
    popup = (ContentHintAnchoredPopup) LayoutInflater.from(container.getContext())
        .inflate(layoutId, container, false);
    container.addView(popup);
    popup.setBackgroundResource(backgroundId);
    ((TextView) popup.findViewById(R.id.hint_message))
        .setCompoundDrawablesWithIntrinsicBounds(iconId, 0, 0, 0);
    popup.show(host, message, count, -1, -1, dismissTime, callback, listener);
    popup.display();
  }

  /** Hides the popup shown last, if any. */
  public void hide() {
    if (popup != null) {
      popup.hide();
    }
  }
}
