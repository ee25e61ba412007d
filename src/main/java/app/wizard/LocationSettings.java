package app.wizard;

/**
 * Manages preference for location reporting and sharing to circles.
 */
public interface LocationSettings {
  /**
   * The reporting and sharing flags decide which stages the wizard visits.
   */
  public boolean isReportingEnabled();

  public boolean isSharingEnabled();

  public void setReportingEnabled(boolean enabled);

  /** Saves changes. */
  public void save();
}
