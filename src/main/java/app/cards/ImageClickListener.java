/*
 * Click listener that passes the first value, second value and extra of a fixed ValueItem to the
 * event handler each time its view is clicked.
 */
package app.cards;

import android.view.View;

import com.google.googlenav.ui.EventHandler;
import com.google.googlenav.ui.view.ValueItem;

/**
 * A click listener for an image.
 */
class ImageClickListener implements View.OnClickListener {
  final ImageCard owner;
  final EventHandler handler;
  final ValueItem action;

  ImageClickListener(ImageCard owner, EventHandler handler, ValueItem action) {
    this.owner = owner;
    this.handler = handler;
    this.action = action;
  }

  @Override
  public void onClick(View v) {
    handler.handle(action.getFirstValue(), action.getSecondValue(),
        action.getExtra());
  }
}
