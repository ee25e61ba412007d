/*
 * Handles a tap on one feedback answer. It disables the answer's text view, logs the answer and
 * saves it when an interaction database exists. It sends the action if that action is enabled,
 * then resets the call info and the dismissed flag. Finally it opens the alternate-phones dialog,
 * opens a follow-up choice dialog, or shows a thank-you toast.
 */
package app.cards;

import android.view.View;

import app.listing.feedback.ExperimentLogger;
import app.listing.feedback.FeedbackQuestion;
import app.listing.feedback.InteractionDatabase;
import app.listing.feedback.TriggerType;
import com.google.googlenav.ui.android.ToastNotifier;

/**
 * Choice answer click listener primitive.
 */
class QuestionAnswerClickListener implements View.OnClickListener {

  final CallCardController host;

  private final AnswerViewHolder holder;

  private final FeedbackQuestion session;

  public QuestionAnswerClickListener(CallCardController host,
      AnswerViewHolder answerViewHolder, FeedbackQuestion session,
      QuestionViewHolder viewHolder) {
    this.host = host;
    this.holder = answerViewHolder;
    this.session = session;
    this.viewHolder = viewHolder;
  }

  /**
   * The later check wins, so an answer that qualifies for both a follow-up and the
   * alternate-phones dialog yields AltPhonesDialog.
   */
  private NextStep resolveNextStep() {
    NextStep nextStep = NextStep.EndofQuestion;

    // A follow-up needs both a non-null URL and at least one sub-action.
    if (holder.question.getUrl() != null && holder.question.getSubActions().size() > 0) {
      nextStep = NextStep.FollowupQuestion;
    }

    // Check if we are candidate to call another phone number.
    if (session.hasTrigger(TriggerType.JUST_CALLED) &&
        holder.question.getActionType().equals("incorrect") &&
        session.hasPhoneNumber()) {
      nextStep = NextStep.AltPhonesDialog;
    }

    return nextStep;
  }

  @Override
  public void onClick(View view) {
    holder.textView.setEnabled(false);

    ExperimentLogger.logAnswer(session, holder.question, host.session);

    // Without an interaction database instance, the choice is logged but not saved.
    if (InteractionDatabase.getInstance() != null) {
      String businessKey = host.session.getId();

      // Record the user choice.
      InteractionDatabase.getInstance().saveFeedback(businessKey, session.getExperimentId(),
          session.getQuestionQualifier(), holder.question.getActionType());
    }

    NextStep nextStep = resolveNextStep();

    if (holder.question.isEnabled()) {
      // Runs only for enabled actions; the action's priority goes out as the request's sub type.
      host.actionHandler.sendWithCode(host.session, holder.question.getPriority(), null);
    }

    // Reset call info values.
    host.session.getCallInfo().reset();
    host.settings.setDismissed(false);

    // All three branches take their context from the question holder's first row.
    switch (nextStep) {
      case AltPhonesDialog:
        host.showCallDialog(viewHolder.firstRow.getContext(), session);
        break;
      case FollowupQuestion:
        host.showChoiceDialog(viewHolder.firstRow.getContext(), session,
            holder.question);
        break;
      // EndofQuestion falls here and shows the session's thank-you message as a toast.
      default:
        new ToastNotifier(viewHolder.firstRow.getContext()).setMessageAndReset(session
            .getThankYouMessage());
        break;
    }
  }

  private final QuestionViewHolder viewHolder;
}
