/*
 * Logs a click on a contact row, then passes the row's position, index and contact to the event
 * handler.
 */
package app.cards;

import android.view.View;

import com.google.googlenav.ui.EventHandler;
import log.UserEventReporter;

/**
 * Primitive listener for clicks on a contact row item.
 */
class ContactRowClickListener implements View.OnClickListener {
  final ContactPhotosRow owner;
  final EventHandler handler;

  ContactRowClickListener(final ContactPhotosRow owner, EventHandler handler) {
    this.owner = owner;
    this.handler = handler;
  }

  @Override
  public void onClick(View clicked) {
    UserEventReporter.logEventWithDetail(
        115, "s",
        UserEventReporter.joinFields(new String[] {
            "t=" + "s",
            "i=" + owner.index
        }));
    // bindContact attaches this listener only when its contact is non-null, so the contact passed
    // here is non-null.
    handler.handle(owner.position, owner.index, owner.contact);
  }
}
