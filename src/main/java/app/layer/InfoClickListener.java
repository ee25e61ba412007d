/*
 * Item handler that logs an info-click event carrying the owner model's id, then hands action 4003
 * to the owner with anchor -1; it always reports the item as handled.
 */
package app.layer;

import com.google.googlenav.SearchState;
import com.google.googlenav.ui.view.ItemHandler;
import com.google.googlenav.ui.view.ViewItem;

import log.UserEventReporter;

class InfoClickListener implements ItemHandler {
  private final AppHost owner;

  InfoClickListener(AppHost owner) {
    this.owner = owner;
  }

  @Override
  public boolean accept(ViewItem item) {
    UserEventReporter.logEventWithDetail(115, "l", UserEventReporter.joinFields(new String[] {"i=" + ((SearchState) owner.model).getId()}));
    owner.handleAction(4003, -1, null);
    return true;
  }
}
