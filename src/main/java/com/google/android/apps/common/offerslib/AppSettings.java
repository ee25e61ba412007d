/*
 * Holds the app's identity, client info and service and RPC URLs, and derives the offer URL from
 * the service URL. The constructor stores appId and appVersion before calling the setters, because
 * each URL setter validates first and throws IllegalStateException if either is null.
 */
package com.google.android.apps.common.offerslib;

import java.io.Serializable;

/**
 * Settings that the Fragment uses: the app's identity, client information and service URLs.
 */
public class AppSettings implements Serializable {
  private String appId;
  private String appVersion;
  private ClientInfo clientInfo = null;
  private String offerUrl;
  private String rpcUrl;
  private String serviceUrl;
  private boolean debugEnabled;

  public AppSettings(String appId, String appVersion, ClientInfo clientInfo, String serviceUrl,
      String rpcUrl, boolean debugEnabled) {
    this.appId = appId;
    this.appVersion = appVersion;
    this.clientInfo = clientInfo;
    // A null URL falls back to a built-in default in each setter.
    this.setServiceUrl(serviceUrl);
    this.setRpcUrl(rpcUrl);
    this.setDebugEnabled(debugEnabled);
    validate();
  }

  public void setServiceUrl(String serviceUrl) {
    this.validate();
    this.serviceUrl = serviceUrl != null
        ? serviceUrl
        : "https://was.sandbox.google.com/offers/m?sky=offers";
    // offerUrl is rebuilt from serviceUrl plus merchant parameters on every call, so the two
    // values always stay in step.
    this.offerUrl = OffersWebHelper.appendMerchantParams(this.serviceUrl, "a.1",
        appVersion, appId);
  }

  public void setRpcUrl(String rpcUrl) {
    this.validate();
    this.rpcUrl = rpcUrl != null
        ? rpcUrl
        : "https://www.google.com/offers/mrpc";
  }

  public void setDebugEnabled(boolean debugEnabled) {
    this.debugEnabled = debugEnabled;
  }

  void validate() {
    String error = null;
    // If both are null, the later check overwrites the message, so the exception names appVersion.
    if (this.appId == null) {
      error = "appId is not initialized";
    }
    if (this.appVersion == null) {
      error = "appVersion is not initialized";
    }
    if (error != null) {
      throw new IllegalStateException(error);
    }
  }

  public String getAppId() {
    return appId;
  }

  public String getAppVersion() {
    return appVersion;
  }

  public ClientInfo getClientInfo() {
    return clientInfo;
  }

  public String getRpcUrl() {
    return rpcUrl;
  }

  public String getOfferUrl() {
    return offerUrl;
  }

  boolean isDebugEnabled() {
    return debugEnabled;
  }

}
