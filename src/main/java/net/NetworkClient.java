package net;

/**
 * The client's link to the network: it holds the user agent that the client names itself by in
 * what it fetches.
 */
public class NetworkClient {

  private volatile String userAgent;

  public void setUserAgent(String userAgent) {
    this.userAgent = userAgent;
  }

  /** The user agent, or null while none has been set. */
  public String getUserAgent() {
    return userAgent;
  }
}
