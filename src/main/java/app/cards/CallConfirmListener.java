/*
 * Handles the Call button of the call dialog. It logs the choice, records the call for the place
 * id, and marks the controller's settings ready so later binds show the answers. It then starts a
 * task that dismisses the question and refreshes the place.
 */
package app.cards;

import android.content.DialogInterface;

import app.listing.feedback.ExperimentLogger;
import app.listing.feedback.FeedbackQuestion;
import app.listing.feedback.InteractionDatabase;
import com.google.googlenav.ExecutorProvider;

class CallConfirmListener implements DialogInterface.OnClickListener {
   final FeedbackQuestion place;

   final CallCardController owner;

   final String phoneNumber;

   CallConfirmListener(CallCardController owner, FeedbackQuestion place, String phoneNumber) {
      this.owner = owner;
      this.place = place;
      this.phoneNumber = phoneNumber;
   }

   @Override
   public void onClick(DialogInterface dialog, int which) {
      ExperimentLogger.logPromptAction("call", place, owner.session);
      InteractionDatabase.getInstance().recordPhoneCallAsync(
            owner.session.getId(), phoneNumber);
      owner.settings.setReady(true);
      new CallRequestTask(this, ExecutorProvider.getExecutor()).start();

      // Without a requester, the call is logged and recorded but not placed.
      if (owner.requester != null) {
         owner.requester.placeCall(phoneNumber, new NoOpCallback(this));
      }
   }
}
