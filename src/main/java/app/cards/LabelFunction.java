/*
 * Guava Function that showChoiceDialog uses to turn each FeedbackAction into its title for the
 * dialog list; a non-FeedbackAction input throws ClassCastException.
 */
package app.cards;

import app.listing.feedback.FeedbackAction;
import com.google.common.base.Function;

class LabelFunction implements Function {
   final CallCardController owner;

   LabelFunction(CallCardController owner) {
      this.owner = owner;
   }

   @Override
   public Object apply(Object action) {
      return getItemLabel((FeedbackAction) action);
   }

   public String getItemLabel(FeedbackAction question) {
      return question.getTitle();
   }
}
