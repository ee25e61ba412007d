/*
 * Parses every question in repeated field 1 and keeps them in proto order. Each trigger type maps
 * to the first question that declares it.
 */
package app.listing.feedback;

import com.google.common.collect.Lists;
import com.google.common.collect.Maps;
import com.google.googlenav.common.io.protocol.ProtoBuf;

import java.util.List;
import java.util.Map;

/**
 * Indexes feedback questions by their triggers.
 */
public class FeedbackQuestionIndex {

  List questions = Lists.newArrayList();

  private Map questionsByTrigger = Maps.newHashMap();

  public FeedbackQuestionIndex(ProtoBuf questionFactories) {
    // A null proto gives an empty index in which every lookup returns null.
    if (questionFactories != null) {
      for (int i = 0; i < questionFactories.getCount(1); i++) {
        FeedbackQuestion question = FeedbackQuestion.parse(
            questionFactories.getProtoBuf(1, i));
        if (question != null) {
          indexQuestion(question);
        }
      }
    }
  }

  private void indexQuestion(FeedbackQuestion question) {
    questions.add(question);
    for (FeedbackTrigger trigger : (List<FeedbackTrigger>) question.triggers) {
      // Later questions never replace a mapping: if two questions both have JUST_CALLED,
      // findByTrigger returns the earlier one. Questions without triggers appear only in the list.
      if (!questionsByTrigger.containsKey(trigger.trigger)) {
        questionsByTrigger.put(trigger.trigger, question);
      }
    }
  }

  /**
   * Get the first question which is triggered by the condition, or null if no question is found.
   */
  public FeedbackQuestion findByTrigger(TriggerType trigger) {
    return (FeedbackQuestion) questionsByTrigger.get(trigger);
  }
}
