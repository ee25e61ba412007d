/*
 * Click handler for the call card's second row; every click sends event code 2316 with index -1
 * and no data to the stored handler.
 */
package app.cards;

import android.view.View;

import com.google.googlenav.ui.EventHandler;

class FollowUpRowClickListener implements View.OnClickListener {
   final EventHandler uiHandler;

   final CallCardController owner;

   FollowUpRowClickListener(CallCardController owner, EventHandler uiHandler) {
      this.owner = owner;
      this.uiHandler = uiHandler;
   }

   @Override
   public void onClick(View v) {
      uiHandler.handle(2316, -1, null);
   }
}
