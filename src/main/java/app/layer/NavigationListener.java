/*
 * Selection listener for the button MainPage.showTooltip adds. A selection logs an event and sends
 * action 2904, which finishes the wizard's nav panel; long presses are left unhandled.
 */
package app.layer;

import com.google.googlenav.ui.view.ItemSelectionListener;
import com.google.googlenav.ui.view.ViewItem;

import log.UserEventReporter;

class NavigationListener implements ItemSelectionListener {
  private final MainPage owner;

  NavigationListener(MainPage owner) {
    this.owner = owner;
  }

  @Override
  public boolean onItemLongPressed(ViewItem item) {
    return false;
  }

  @Override
  public boolean onItemSelected(ViewItem item) {
    UserEventReporter.logEventWithDetail(97, "f", "nb");
    owner.handleAction(2904, -1, null);
    return true;
  }
}
