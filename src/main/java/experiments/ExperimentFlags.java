package experiments;

import com.google.googlenav.AppConfig;

/**
 * Whether the experimental behaviours of the client are on. They are tried out in debug builds.
 */
public class ExperimentFlags {
  public static final ExperimentFlags instance = new ExperimentFlags();

  private ExperimentFlags() {
  }

  public boolean isEnabled() {
    return AppConfig.isDebugMode();
  }

  /** The state of the experiments, as the about screen lists it. */
  public String getSummary() {
    return isEnabled() ? "enabled" : "disabled";
  }
}
