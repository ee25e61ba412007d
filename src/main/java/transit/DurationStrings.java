package transit;

/**
 * Patterns used for formatting durations.
 */
interface DurationStrings {
  
  /**
   * Format for a duration of days and hours.
   */
  String daysHoursPattern();

  /**
   * Format for a duration of hours and minutes.
   */
  String hoursMinutesPattern();

  /**
   * Format for a duration of minutes or less.
   */
  String minutesPattern();
}
