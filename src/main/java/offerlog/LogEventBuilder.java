package offerlog;

/**
 * Builds a LogEventRequest.
 */
public class LogEventBuilder {
  OfferEvent event;
  private String clientVersion;
  private String appId;
  private String appVersion;

  public LogEventBuilder setEvent(OfferEventBuilder event) {
    this.event = event.build();
    return this;
  }

  public LogEventBuilder setClientVersion(String clientVersion) {
    this.clientVersion = clientVersion;
    return this;
  }

  public LogEventBuilder setAppId(String appId) {
    this.appId = appId;
    return this;
  }

  public LogEventBuilder setAppVersion(String appVersion) {
    this.appVersion = appVersion;
    return this;
  }

  public LogEventRequest build() {
    return new LogEventRequest(event, clientVersion, appId, appVersion);
  }
}
