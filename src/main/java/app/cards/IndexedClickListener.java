/*
 * Click handler bound to one list row; it sends event code 1901 with that row's position as the
 * index argument.
 */
package app.cards;

import android.view.View;

import com.google.googlenav.ui.EventHandler;

class IndexedClickListener implements View.OnClickListener {
   private final EventHandler handler;

   private final int index;

   IndexedClickListener(EventHandler handler, int i) {
      this.handler = handler;
      index = i;
   }

   @Override
   public void onClick(View v) {
      handler.handle(1901, index, null);
   }
}
