package app.cards;

import android.view.View;

import app.layer.Layer;
import log.UserEventReporter;
import util.StringUtil;

/**
 * {@link View.OnClickListener} that handles a click and passes events to the
 * layer and the {@link com.google.googlenav.ui.EventHandler}.
 */
class ClickableActionListener implements View.OnClickListener {
  final ClickableActionItem owner;
  final com.google.googlenav.ui.EventHandler screen;

  ClickableActionListener(ClickableActionItem owner,
      com.google.googlenav.ui.EventHandler screen) {
    this.owner = owner;
    this.screen = screen;
  }

  @Override
  public void onClick(View target) {
    // Do nothing if item is empty.
    if (StringUtil.isEmpty(owner.title)) {
      return;
    }
    
    // An enabled item only sends an event. A disabled one first activates the target layer, if
    // there is one, and then sends a different event code.
    if (owner.enabled) {
      screen.handle(17, 36, owner.title);
    } else {
      Layer layer = owner.target.getLayer();
      // When getLayer returns null, only the event is sent.
      if (layer != null) {
        layer.setActive(true);
      }
      screen.handle(17, 40, owner.title);
    }
    // Logged for both enabled and disabled clicks, never for an empty title.
    UserEventReporter.logEventWithDetail(84, "ac", "hc");
  }
}
