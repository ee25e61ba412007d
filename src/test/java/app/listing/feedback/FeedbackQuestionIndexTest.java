package app.listing.feedback;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.google.googlenav.common.io.protocol.ProtoBuf;

import org.junit.Test;

public class FeedbackQuestionIndexTest {

  private static ProtoBuf trigger(int code) {
    ProtoBuf trigger = new ProtoBuf(null);
    trigger.setInt(1, code);
    return trigger;
  }

  private static ProtoBuf question(String qualifier, int... triggerCodes) {
    ProtoBuf question = new ProtoBuf(null);
    question.setString(2, qualifier);
    for (int code : triggerCodes) {
      question.addProtoBuf(5, trigger(code));
    }
    return question;
  }

  @Test
  public void theFirstQuestionOfATriggerIsFound() {
    ProtoBuf factories = new ProtoBuf(null);
    ProtoBuf phone = question("phone", 3, 99);
    phone.setInt(8, 2);
    factories.addProtoBuf(1, phone);
    factories.addProtoBuf(1, question("homepage", 5, 3));

    FeedbackQuestionIndex index = new FeedbackQuestionIndex(factories);
    assertEquals(2, index.questions.size());
    FeedbackQuestion first = index.findByTrigger(TriggerType.JUST_CALLED);
    assertEquals("phone", first.getQuestionQualifier());
    // The unknown trigger code 99 is dropped.
    assertEquals(1, first.getTriggers().size());
    assertTrue(first.isRowLayout());
    assertEquals("homepage",
        index.findByTrigger(TriggerType.HOMEPAGE_CLICK).getQuestionQualifier());
    assertNull(index.findByTrigger(TriggerType.DIRECTIONS));

    // Missing texts fall back to the defaults.
    assertEquals("uddq_experiment", first.getExperimentId());
    assertEquals("Thank you for your feedback.", first.getThankYouMessage());
    assertFalse(index.findByTrigger(TriggerType.HOMEPAGE_CLICK).isRowLayout());
    assertNull(first.getParent());
  }

  @Test
  public void anActionWithAUrlGetsTheEditLocationChoiceLast() {
    ProtoBuf sub = new ProtoBuf(null);
    sub.setString(1, "Closed");
    ProtoBuf action = new ProtoBuf(null);
    action.setString(1, "Wrong");
    action.setString(4, "http://example.com/fix");
    action.addProtoBuf(5, sub);
    action.setBool(9, true);
    action.setString(10, "Move the marker");

    FeedbackAction parsed = FeedbackAction.parse(action);
    assertEquals(2, parsed.getSubActions().size());
    assertEquals("Closed", ((FeedbackAction) parsed.getSubActions().get(0)).getTitle());
    FeedbackAction edit = (FeedbackAction) parsed.getSubActions().get(1);
    assertEquals("editlocation", edit.getActionType());
    assertEquals("Move the marker", edit.getTitle());
    assertFalse(edit.isEnabled());

    // Without a url, or with empty text, no choice is added.
    action.remove(4, 0);
    assertEquals(1, FeedbackAction.parse(action).getSubActions().size());
    action.setString(4, "http://example.com/fix");
    action.setString(10, "");
    assertEquals(1, FeedbackAction.parse(action).getSubActions().size());
  }

  @Test
  public void aQuestionCarriesItsParent() {
    ProtoBuf child = question("location", 6);
    child.setProtoBuf(12, question("direction", 4));
    FeedbackQuestion parsed = FeedbackQuestion.parse(child);
    assertSame(TriggerType.DISTANCE_THRESHOLD,
        ((FeedbackTrigger) parsed.getParent().getTriggers().get(0)).trigger);
    assertEquals("direction", parsed.getParent().getQuestionQualifier());
  }
}
