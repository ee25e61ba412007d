/*
 * Runs when the user declines the call dialog. It only logs a dontcall prompt action, leaving
 * settings and the active question as they are, unlike CallConfirmListener.
 */
package app.cards;

import android.content.DialogInterface;

import app.listing.feedback.ExperimentLogger;
import app.listing.feedback.FeedbackQuestion;

class DontCallListener implements DialogInterface.OnClickListener {
   final FeedbackQuestion place;

   final CallCardController owner;

   DontCallListener(CallCardController owner, FeedbackQuestion place) {
      this.owner = owner;
      this.place = place;
   }

   @Override
   public void onClick(DialogInterface dialog, int which) {
      ExperimentLogger.logPromptAction("dontcall", place, owner.session);
   }
}
