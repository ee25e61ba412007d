package app.cards;

import android.widget.TextView;

import app.listing.feedback.FeedbackAction;

/** Holder for an answer to display to users. */
class AnswerViewHolder implements ViewHolder {
  TextView textView;
  /**
   * The action behind this answer, read when the answer is clicked.
   */
  FeedbackAction question;

  public AnswerViewHolder(FeedbackAction question) {
    this.question = question;
  }
}
