package offerlog;

/**
 * A request to log one offer event, with the version and id of the client that sends it.
 */
public class LogEventRequest {
  final OfferEvent event;
  final String clientVersion;
  final String appId;
  final String appVersion;

  LogEventRequest(OfferEvent event, String clientVersion, String appId, String appVersion) {
    this.event = event;
    this.clientVersion = clientVersion;
    this.appId = appId;
    this.appVersion = appVersion;
  }

  public static LogEventBuilder newBuilder() {
    return new LogEventBuilder();
  }

  /**
   * A builder holding this request's values, to change some of them in a copy.
   */
  public LogEventBuilder toBuilder() {
    LogEventBuilder builder = new LogEventBuilder();
    builder.event = event;
    builder.setClientVersion(clientVersion);
    builder.setAppId(appId);
    builder.setAppVersion(appVersion);
    return builder;
  }
}
