package transit;

import com.google.googlenav.StringResources;

/**
 * Supplies DurationFormatter's default patterns, each fetched from StringResources by a fixed id
 * on every call.
 */
final class DefaultDurationStrings implements DurationStrings {
  @Override
  public String daysHoursPattern() {
    return StringResources.getString(262);
  }

  @Override
  public String hoursMinutesPattern() {
    return StringResources.getString(264);
  }

  @Override
  public String minutesPattern() {
    return StringResources.getString(265);
  }
}
