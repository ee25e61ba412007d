/*
 * Cancel handler for the sub-action choice dialog. It logs the cancellation for the question and
 * place, then shows the question's thank-you message as a toast, the same message a non-location
 * answer gets.
 */
package app.cards;

import android.content.Context;
import android.content.DialogInterface;

import app.listing.feedback.ExperimentLogger;
import app.listing.feedback.FeedbackQuestion;
import com.google.googlenav.ui.android.ToastNotifier;

class DismissListener implements DialogInterface.OnCancelListener {

   final Context context;

   final FeedbackQuestion place;

   final CallCardController owner;

   DismissListener(CallCardController owner, FeedbackQuestion place,
         Context context) {
      this.owner = owner;
      this.place = place;
      this.context = context;
   }

   @Override
   public void onCancel(DialogInterface dialog) {
      ExperimentLogger.logCancel(place, owner.session);
      new ToastNotifier(context).setMessageAndReset(place.getThankYouMessage());
   }
}
