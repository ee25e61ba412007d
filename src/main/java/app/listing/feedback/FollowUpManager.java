package app.listing.feedback;

import com.google.googlenav.common.io.protocol.ProtoBuf;

import java.util.ArrayList;
import java.util.List;

/**
 * The follow-up questions of one place: the question asked now, and the views showing the place,
 * which are told when that question is dismissed.
 */
public class FollowUpManager {
  private final List listeners = new ArrayList();
  private FeedbackQuestion activeQuestion;

  /**
   * The first of the place's questions is the one asked; null questions ask none.
   */
  public FollowUpManager(ProtoBuf questionFactories) {
    FeedbackQuestionIndex index = new FeedbackQuestionIndex(questionFactories);
    if (!index.questions.isEmpty()) {
      activeQuestion = (FeedbackQuestion) index.questions.get(0);
    }
  }

  public void addListener(Runnable listener) {
    if (!listeners.contains(listener)) {
      listeners.add(listener);
    }
  }

  public void removeListener(Runnable listener) {
    listeners.remove(listener);
  }

  /**
   * True while a question is waiting for the user's answer.
   */
  public boolean canSendMessage() {
    return activeQuestion != null;
  }

  public FeedbackQuestion getActiveQuestion() {
    return activeQuestion;
  }

  /**
   * The question is not asked again, and every listener is told so.
   */
  public void dismissActiveQuestion() {
    activeQuestion = null;
    List copy = new ArrayList(listeners);
    for (int i = 0; i < copy.size(); i++) {
      ((Runnable) copy.get(i)).run();
    }
  }
}
