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
  private final FeedbackQuestionIndex index;
  private final String docId;
  private boolean dismissed;

  /**
   * The place's questions (null asks none) and the id that its calls are recorded under.
   */
  public FollowUpManager(ProtoBuf questionFactories, String docId) {
    index = new FeedbackQuestionIndex(questionFactories);
    this.docId = docId;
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
    return getActiveQuestion() != null;
  }

  /**
   * The place's question that a call triggers, asked about the last call to the place while it is
   * within the question's window and the question has no answer yet; null without such a call,
   * and once dismissed.
   */
  public FeedbackQuestion getActiveQuestion() {
    FeedbackQuestion question = index.findByTrigger(TriggerType.JUST_CALLED);
    InteractionDatabase database = InteractionDatabase.getInstance();
    if (dismissed || question == null || database == null || docId == null) {
      return null;
    }
    PhoneInteraction call = database.getLastPhoneCall(docId);
    if (call == null || call.daysSince(System.currentTimeMillis()) > question.getWindowDays()
        || database.hasFeedback(docId, question.getQuestionQualifier())) {
      return null;
    }
    question.setInteraction(call);
    return question;
  }

  /**
   * The question is not asked again, and every listener is told so.
   */
  public void dismissActiveQuestion() {
    dismissed = true;
    List copy = new ArrayList(listeners);
    for (int i = 0; i < copy.size(); i++) {
      ((Runnable) copy.get(i)).run();
    }
  }
}
