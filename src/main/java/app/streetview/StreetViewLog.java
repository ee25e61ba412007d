package app.streetview;

import log.UserEventReporter;

import util.StringUtil;

// Sends Street View user event logs.
public class StreetViewLog {

  /**
   * Event type used for all Street View log entries.
   */
  private static final String STREET_VIEW_START = "a";

  /**
   * Logs an event with mode "n".
   */
  public static void logStart() {
    log(STREET_VIEW_START, "m=n");
  }

  /**
   * Logs an event with mode "s".
   *
   * @param linkIndex index of the followed link
   * @param url URL of the item, or {@code null}
   * @param invocationReason 1, 2 or 3, logged as "s", "f" or "i"
   */
  public static void logEvent(int linkIndex, String url, int invocationReason) {
    // Any reason other than 1, 2 or 3 leaves this null, and no "p=" field is passed.
    String isInvokedFromPopup;
    switch (invocationReason) {
      case 1:
        isInvokedFromPopup = "s";
        break;
      case 2:
        isInvokedFromPopup = "f";
        break;
      case 3:
        isInvokedFromPopup = "i";
        break;
      default:
        isInvokedFromPopup = null;
        break;
    }
    // The url is passed only when it is non-empty; otherwise a null entry takes its place.
    log(STREET_VIEW_START, UserEventReporter.joinFields(new String[] {"m=s", "i=" + linkIndex,
        (url != null) && !StringUtil.isEmpty(url) ? "u=" + url : null,
        isInvokedFromPopup != null ? "p=" + isInvokedFromPopup : null}));
  }

  /**
   * Logs an event indicating that a refresh has occurred.
   */
  public static void logRefresh() {
    log(STREET_VIEW_START, "m=r");
  }

  private static void log(String type, String detail) {
    // Every Street View event goes out under code 57 with type "a".
    UserEventReporter.logEventWithDetail(57, type, detail);
  }
}
