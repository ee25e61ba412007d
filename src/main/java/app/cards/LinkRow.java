/*
 * Row item built from a title and a label wrapped in a Link. bindAction sets the row container's
 * click handler to a LinkClickListener that reads this row's title.
 */
package app.cards;

import com.google.googlenav.Link;
import com.google.googlenav.ViewSettings;
import com.google.googlenav.ui.EventHandler;
import com.google.googlenav.ui.view.InviteDialog;

public class LinkRow extends ClickableActionItem {

  LinkRow(String title, String label, int index, ViewSettings listener) {
    super(new Link(title, label), index, listener, false);
  }
  
  @Override
  protected void bindAction(RowHolder holder, EventHandler commandHandler) {
    InviteDialog.setClickListener(holder.container, new LinkClickListener(this, commandHandler));
  }
}
