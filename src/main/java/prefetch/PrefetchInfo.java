package prefetch;

/**
 * A snapshot of the prefetch service for display: when it last finished a prefetch and a summary
 * of what it has done.
 */
public class PrefetchInfo {
  private final long lastUpdateTime;
  private final String details;

  public PrefetchInfo(long lastUpdateTime, String details) {
    this.lastUpdateTime = lastUpdateTime;
    this.details = details;
  }

  /**
   * Time in ms of the last finished prefetch, or 0 if none has finished.
   */
  public long getLastUpdateTime() {
    return lastUpdateTime;
  }

  public String getDetails() {
    return details;
  }
}
