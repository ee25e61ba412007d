/*
 * Handles a pick in the sub-action choice dialog. The picked index selects the matching sub-action
 * and the answer is logged. An editlocation action then opens the location wizard; any other
 * action sends itself if enabled and shows the thank-you toast.
 */
package app.cards;

import android.content.Context;
import android.content.DialogInterface;

import app.listing.feedback.ExperimentLogger;
import app.listing.feedback.FeedbackAction;
import app.listing.feedback.FeedbackQuestion;
import com.google.googlenav.ui.android.ToastNotifier;

class ItemClickListener implements DialogInterface.OnClickListener {
   final Context context;

   final FeedbackQuestion place;

   final FeedbackAction item;

   final CallCardController owner;

   ItemClickListener(CallCardController owner, FeedbackAction item,
         FeedbackQuestion place, Context context) {
      this.owner = owner;
      this.item = item;
      this.place = place;
      this.context = context;
   }

   @Override
   public void onClick(DialogInterface dialog, int which) {
      // which follows the label order built in showChoiceDialog, so index 0 is the first
      // sub-action.
      FeedbackAction subQuestion = (FeedbackAction) item.getSubActions().get(which);
      ExperimentLogger.logAnswer(place, subQuestion, owner.session);
      if (subQuestion.getActionType().equals("editlocation")) {
         owner.requestFeedback(context, place);
      } else {
         // A disabled action is logged but not sent, and the toast still shows.
         if (subQuestion.isEnabled()) {
            owner.actionHandler.sendWithCodeDeferred(owner.session, subQuestion
                  .getPriority(), null);
         }
         new ToastNotifier(context).setMessageAndReset(
               place.getThankYouMessage());
      }
   }
}
