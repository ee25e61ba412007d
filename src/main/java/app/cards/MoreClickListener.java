/*
 * Footer click handler for ListCard; each tap sends event code 1900 with index -1 and no data to
 * the stored handler.
 */
package app.cards;

import android.view.View;

import com.google.googlenav.ui.EventHandler;

class MoreClickListener implements View.OnClickListener {
   final ListCard owner;

   final EventHandler handler;

   MoreClickListener(ListCard owner, EventHandler handler) {
      this.owner = owner;
      this.handler = handler;
   }

   @Override
   public void onClick(View v) {
      handler.handle(1900, -1, null);
   }
}
