package app.speech.messages;

/**
 * A condition on navigation messages.
 */
public class NavCondition {

  NavCondition() {
  }

  /**
   * The base condition is never met.
   */
  public boolean isMet() {
    return false;
  }

  /**
   * Returns a new condition object that is met if, and only if, both
   * source conditions are met, or null if either is null.
   */
  public static NavCondition and(NavCondition left, NavCondition right) {
    if (left == null || right == null) {
      return null;
    } else {
      ConditionBuilder builder = new ConditionBuilder();
      builder.add(left);
      builder.add(right);
      return builder.build();
    }
  }

  /**
   * Wraps the operand, or returns null if it is null.
   */
  public static NavCondition not(NavCondition source) {
    return (source == null ? null : new OptionalMessage(source));
  }

  public static int parseEventCode(String code) {
    if ("THEN".equals(code)) {
      return 0;
    } else if ("GPS_LOST".equals(code)) {
      return 1;
    } else if ("DATA_LOST".equals(code)) {
      return 2;
    } else if ("NAVIGATION_RESUMED".equals(code)) {
      return 3;
    } else if ("PLEASE_DESCRIBE_PROBLEM".equals(code)) {
      return 4;
    } else if ("ARRIVED".equals(code)) {
      return 5;
    } else if ("WILL_ARRIVE".equals(code)) {
      return 6;
    } else if ("DESTINATION_ON_LEFT".equals(code)) {
      return 7;
    } else if ("DESTINATION_ON_RIGHT".equals(code)) {
      return 8;
    } else if ("DESTINATION_WILL_BE_ON_LEFT".equals(code)) {
      return 9;
    } else if ("DESTINATION_WILL_BE_ON_RIGHT".equals(code)) {
      return 10;
    } else if ("GENERIC_CONTINUE".equals(code)) {
      return 11;
    }
    return -1;
  }
}
