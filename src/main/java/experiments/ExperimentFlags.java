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
}
