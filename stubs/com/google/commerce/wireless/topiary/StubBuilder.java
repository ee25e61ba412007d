// Stand-in for the maker's payments web session library (com.google.commerce.wireless.topiary):
// a plain stand-in that lets the app run, with only what it calls.
package com.google.commerce.wireless.topiary;

import android.content.Context;

/**
 * Describes the RPC service a stub talks to.
 */
public class StubBuilder {
  private String serverUrl;
  private Context context;
  private String serviceName;
  private boolean authenticated;

  public StubBuilder setServerUrl(String serverUrl) {
    this.serverUrl = serverUrl;
    return this;
  }

  public StubBuilder setContext(Context context) {
    this.context = context;
    return this;
  }

  public StubBuilder setServiceName(String serviceName) {
    this.serviceName = serviceName;
    return this;
  }

  public StubBuilder setAuthenticated(boolean authenticated) {
    this.authenticated = authenticated;
    return this;
  }
}
