package app.listing.feedback;

import com.google.common.collect.Lists;
import com.google.googlenav.common.io.protocol.ProtoBuf;
import com.google.googlenav.common.io.protocol.ProtoBufUtil;

import java.util.List;

/**
 * A feedback question parsed from its proto, with its actions, triggers and
 * the interactions it refers to.
 *
 */
public class FeedbackQuestion {
  private String questionName;
  
  /**
   * Qualifier identifying the question
   */
  private String questionQualifier;

  /**
   * Potential actions for question
   */
  private List actions = Lists.newArrayList();
  
  /**
   * Package-visible so FeedbackQuestionIndex can iterate it; holds only triggers with known codes,
   * in proto order.
   */
  List triggers = Lists.newArrayList();

  private LayoutType layout = LayoutType.COLUMN;

  /**
   * Thank you message shown to user. 
   */
  private String thankYouMessage;
  
  /**
   * The identifer for the experiment
   */
  private String experimentId;

  private int displayOrder;

  /**
   * Not read from the proto; set afterwards by setInteraction.
   */
  private PhoneInteraction interaction;

  private ListingInteraction directions;

  private String phoneNumber;

  private String url;

  private String messageText;

  private FeedbackQuestion parent;
  
  private String qualifierValue;
  
  /**
   * @return The identifier of the experiment associated with this feedback question.
   */
  public String getExperimentId() {
    return experimentId;
  }
  
  public String getQuestionName() {
    return questionName;
  }
  
  /**
   * @return The qualifier identifying the question.
   */
  public String getQuestionQualifier() {
    return questionQualifier;
  }
  
  /**
   * Provides a list of action objects that represent the potential responses to present to the 
   * user.
   */
  public List getActions() {
    return actions;
  }

  /**
   * Get the triggers of the question.
   */
  public List getTriggers() {
    return triggers;
  }
  
  /**
   * Get the message to show the user after they answer the question.
   */
  public String getThankYouMessage() {
    return thankYouMessage;
  }
  
  /**
   * Returns whether or not the question includes a given trigger.  
   */
  public boolean hasTrigger(TriggerType triggerType) {
    for (FeedbackTrigger trigger : (List<FeedbackTrigger>) triggers) {
      if (trigger.trigger == triggerType) {
        return true;
      }
    }
    return false;
  }

  /**
   * Return the window in days of the first trigger, or 0 if there are no triggers.
   */
  public int getWindowDays() {
    // Only the first trigger counts, e.g. triggers JUST_CALLED then DIRECTIONS give 41.
    return triggers.size() == 0 ? 0 : ((FeedbackTrigger) triggers.get(0)).trigger.windowDays;
  }

  public boolean hasInteraction() {
    return interaction != null;
  }

  public PhoneInteraction getInteraction() {
    return interaction;
  }

  /**
   * Store the interaction that this question is asking about.
   */
  public void setInteraction(PhoneInteraction interaction) {
    this.interaction = interaction;
  }
  
  /**
   * Return whether this feedback question has a direction interaction
   */
  public boolean hasDirections() {
    return directions != null;
  }

  public ListingInteraction getDirections() {
    return directions;
  }
  
  public void setDirections(ListingInteraction interaction) {
    this.directions = interaction;
  }

  public boolean isRowLayout() {
    return LayoutType.ROW == layout;
  }
  
  /**
   * @return whether or not this feedback question has an associated phone number.
   */
  public boolean hasPhoneNumber() {
    return phoneNumber != null;
  }
  
  /**
   * @return the phone number associated with an action for this question
   */
  public String getPhoneNumber() {
    return phoneNumber;
  }

  public String getUrl() {
    return url;
  }

  public String getMessageText() {
    return messageText;
  }

  public FeedbackQuestion getParent() {
    return parent;
  }

  public String getQualifierValue() {
    return qualifierValue;
  }

  public static FeedbackQuestion parse(ProtoBuf protoBuf) {
    // Also ends the recursion for the parent question in field 12.
    if (protoBuf == null) {
      return null;
    }
    FeedbackQuestion question = new FeedbackQuestion();
    question.questionName = ProtoBufUtil.getString(protoBuf, 1);
    question.questionQualifier = ProtoBufUtil.getString(protoBuf, 2);
    question.experimentId = ProtoBufUtil.getString(protoBuf, 4);
    question.displayOrder = ProtoBufUtil.getInt(protoBuf, 3);
    // Any field 8 value other than 2 leaves the column layout.
    question.layout = LayoutType.COLUMN;
    if (ProtoBufUtil.getInt(protoBuf, 8) == 2) {
      question.layout = LayoutType.ROW;
    }
    // An absent or empty experiment id falls back to a fixed default so log lines always carry
    // one.
    if (util.StringUtil.isEmpty(question.experimentId)) {
      question.experimentId = "uddq_experiment";
    }
    question.thankYouMessage = ProtoBufUtil.getString(protoBuf, 7);
    // Absent or empty text falls back to a fixed message, so the getter never returns empty.
    if (util.StringUtil.isEmpty(question.thankYouMessage)) {
      question.thankYouMessage = "Thank you for your feedback.";
    }
    for (int i = 0; i < protoBuf.getCount(6); i++) {
      FeedbackAction answer = FeedbackAction.parse(protoBuf.getProtoBuf(6, i));
      question.actions.add(answer);
    }
    for (int i = 0; i < protoBuf.getCount(5); i++) {
      // Unknown trigger codes parse to null and are dropped, so a question can end up with no
      // triggers.
      FeedbackTrigger trigger = FeedbackTrigger.parse(protoBuf.getProtoBuf(5, i));
      if (trigger != null) {
        question.triggers.add(trigger);
      }
    }
    // Null when absent, which is what hasPhoneNumber checks.
    question.phoneNumber = ProtoBufUtil.getString(protoBuf, 9);

    question.url = ProtoBufUtil.getString(protoBuf, 10);
    question.messageText = ProtoBufUtil.getString(protoBuf, 11);

    // Parsed recursively; a null proto gives a null parent.
    question.parent = parse(ProtoBufUtil.getProtoBuf(protoBuf, 12));
    
    // When set, ExperimentLogger logs this instead of values taken from the place.
    question.qualifierValue = ProtoBufUtil.getString(protoBuf, 13);

    return question;
  }
}
