/*
 * Reports feedback-question events to the user event reporter. logAnswer, logCancel,
 * logPromptAction and logElementClick all go through logExperiment, which builds one detail string
 * from key=value fields plus a qualifier value. That value comes from the question or, failing
 * that, from the place. logFeedbackPrompt logs the prompt being shown with its own event code and
 * fields.
 */
package app.listing.feedback;

import com.google.googlenav.Place;
import com.google.googlenav.PlaceText;
import geo.GeoPoint;

/**
 * Logging events for feedback questions.
 */
public class ExperimentLogger {
  /**
   * Optional fields (elapsed days, place name, enabled flag, qualifier value) become null entries
   * in the array handed to joinFields, not empty key=value pairs.
   */
  private static void logExperiment(String experimentId, String questionQualifier, 
      String value, String timeSince, String isEnabled, 
      Place place, FeedbackQuestion question) {
    
    String name = PlaceText.getPlaceName(place);
    log.UserEventReporter.logEventWithDetail(
        106,
        "go",
        log.UserEventReporter.joinFields(new String[] {
            "oi=uddq_experiment",
            "experimentId=" + experimentId, 
            "qn=" + questionQualifier,
            "value=" + value, 
            "cid=" + CidFormatter.format(place), 
            qualifierValue(questionQualifier, place, question), 
            timeSince == null ? null : "ph=" + timeSince, 
            name == null ? null : "u=" + name,
            isEnabled != null ? "rli=" + isEnabled : null
            }));
  }

  public static void logAnswer(FeedbackQuestion question, FeedbackAction action, Place place) {
    // The value is the action type, and rli carries the action's enabled flag as "true" or
    // "false".
    logExperiment(
        question.getExperimentId(),
        question.getQuestionQualifier(),
        action.getActionType(),
        formatDaysSince(question),
        Boolean.toString(action.isEnabled()), place, question);
  }

  public static void logCancel(FeedbackQuestion question, Place place) {
    // A cancel logs the literal value "cancel" with no elapsed days and no enabled flag.
    logExperiment(question.getExperimentId(), 
        question.getQuestionQualifier(), 
        "cancel",
        null,
        null, place, question);
  }

  public static void logPromptAction(String action, FeedbackQuestion question, Place place) {
    // The qualifier is replaced by "apc", so qualifierValue falls into its "ap" prefix branch
    // unless the question carries its own qualifier value.
    logExperiment(question.getExperimentId(),
        "apc",
        action,
        formatDaysSince(question),
        null, place, question);
  }
  
  /**
   * A non-empty qualifier value stored on the question wins. Otherwise the place supplies one by
   * qualifier: "phone" and any "ap"-prefixed qualifier give the phone number's last two
   * characters, and "homepage" gives the URL. "location" and "direction" give the location's
   * string form, and any other qualifier gives null.
   */
  private static String qualifierValue(String questionQualifier, 
      Place place, FeedbackQuestion question) {
    String value = null;
    if (question != null && !util.StringUtil
        .isEmpty(question.getQualifierValue())) {
      value = question.getQualifierValue();
    } else {
      // Log qualifier information taken from the place.
      if (questionQualifier.equals("phone")) {
        value = lastTwoChars(place.getPhoneNumber());
      } else if (questionQualifier.equals("homepage")) {
        value = place.getHomepageUrl();
      } else if (questionQualifier.equals("location") 
          || questionQualifier.equals("direction")) {
        value = place.getLocation().toString();
      } else if (questionQualifier.startsWith("ap")) {
        value = lastTwoChars(place.getPhoneNumber());
      }
    }
    // The result is "qvalue=" plus the value, or null when nothing was found.
    return value == null ? null : "qvalue=" + value; 
  }

  private static String lastTwoChars(String value) {
    // Null and strings shorter than two characters come back unchanged; "12345" gives "45".
    return value == null || value.length() < 2 ? value 
        : value.substring(value.length() - 2);
  }

  private static String formatDaysSince(FeedbackQuestion question) {
    // Whole days since the question's stored phone interaction, or null when it has none. An
    // interaction with no time yields "-1".
    return question.hasInteraction() 
        ? Integer.toString(question.getInteraction().daysSince(System.currentTimeMillis())) : null;
  }

  public static void logFeedbackPrompt(Place place, String questionQualifier) {
    log.UserEventReporter.logEventWithDetail(
        84,
        "ac",
        log.UserEventReporter.joinFields( new String[] {
            "uf",
            place.getCid() != -1L ? "cid=" + Long.toUnsignedString(place.getCid()) : "",
            "qn=" + questionQualifier
            }));
  }

  public static void logElementClick(GeoPoint point, FeedbackQuestion question,
      Place place) {
    // Element clicks log the clicked point's string form as the value under the "el" qualifier.
    logExperiment(question.getExperimentId(),
        "el",
        point.toString(),
        null,
        null, place, question);
  }
}
