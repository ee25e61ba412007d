/*
 * Logs a cancel prompt action for the question and place when the call dialog is backed out of; it
 * changes no state and shows nothing.
 */
package app.cards;

import android.content.DialogInterface;

import app.listing.feedback.ExperimentLogger;
import app.listing.feedback.FeedbackQuestion;

class CancelListener implements DialogInterface.OnCancelListener {
   final FeedbackQuestion place;

   final CallCardController owner;

   CancelListener(CallCardController owner, FeedbackQuestion place) {
      this.owner = owner;
      this.place = place;
   }

   @Override
   public void onCancel(DialogInterface dialog) {
      ExperimentLogger.logPromptAction("cancel", place, owner.session);
   }
}
