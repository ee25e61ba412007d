/*
 * Wizard data source that requestFeedback passes to the location wizard. It always reports not
 * ready and closes the requester's wizard on either outcome; a result also logs the chosen
 * waypoint's name as the prompt action.
 */
package app.cards;

import app.listing.feedback.ExperimentLogger;
import app.listing.feedback.FeedbackQuestion;
import com.google.googlenav.SearchResult;
import com.google.googlenav.common.io.protocol.ProtoBuf;
import com.google.googlenav.ui.wizard.WizardDataSource;
import directions.Waypoint;

class FeedbackCallback implements WizardDataSource {

   final FeedbackQuestion place;

   final CallCardController owner;

   FeedbackCallback(CallCardController owner,
         final FeedbackQuestion place) {
      this.owner = owner;
      this.place = place;
   }

   @Override
   public boolean isReady() {
      return false;
   }

   @Override
   public void onNoResult() {
      // requester is dereferenced without a null check; requestFeedback creates this callback only
      // inside its non-null branch.
      owner.requester.closeWizard();
   }

   @Override
   public void onResult(Waypoint newPoint, Long newTime,
         ProtoBuf locationOverrideProto, SearchResult searchResult) {
      ExperimentLogger.logPromptAction(newPoint.getName(), place,
            owner.session);
      owner.requester.closeWizard();
   }
}
