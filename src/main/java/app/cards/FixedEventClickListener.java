/*
 * Sends a click to the event handler with the action and payload fixed at construction, always
 * passing -1 as the middle argument.
 */
package app.cards;

import android.view.View;

import com.google.googlenav.ui.EventHandler;

class FixedEventClickListener implements View.OnClickListener {
  final Label label;
  final EventHandler handler;
  final int action;
  final Object payload;

  FixedEventClickListener(Label label0, EventHandler h, int action, Object result) {
    this.label = label0;
    this.handler = h;
    this.action = action;
    this.payload = result;
  }

  @Override
  public void onClick(View view) {
    handler.handle(action, -1, payload);
  }
}
