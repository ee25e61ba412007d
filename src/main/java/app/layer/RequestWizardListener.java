package app.layer;

import com.google.googlenav.ui.UiHost;
import com.google.googlenav.ui.wizard.ConfirmationListener;
import directions.PublicTransitRoute;
import log.UserEventReporter;

/**
 * Each dialog outcome logs the same event with its own detail code. A positive answer asks for
 * the route again, leaving now; a negative one marks the route declined before showing it.
 */
final class RequestWizardListener implements ConfirmationListener {
  final UiHost view;
  final PublicTransitRoute item;
  
  /**
   * Constructs a request wizard listener.
   * 
   * @param view The UI host.
   * @param item The requesting item.
   */
  RequestWizardListener(UiHost view, PublicTransitRoute item) {
    this.view = view;
    this.item = item;
  }
  
  @Override
  public void onPositive(boolean checked) {
    UserEventReporter.logEventWithDetail(97, "sr","r");
    DirectionsLayer.showTipsDialog(view, item);
  }

  @Override
  public void onNegative(boolean checked) {
    UserEventReporter.logEventWithDetail(97, "sr","u");
    item.setDeclined(true);
    view.showRouteView(item);
  }

  @Override
  public void onCancel(boolean checked) {
    UserEventReporter.logEventWithDetail(97, "sr","b");
  }
}
