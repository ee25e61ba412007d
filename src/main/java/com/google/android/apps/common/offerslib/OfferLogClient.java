/*
 * Sends offer log events to a remote RPC service through one lazily created shared instance. The
 * first getInstance call fixes the context and a default server URL and builds the stub.
 * updateSharingInfo later copies the app id and version from AppSettings and rebuilds the stub
 * only when the RPC URL has changed. logEvent stamps each request with a fixed client version and
 * any stored app id and version, then sends it for the given account with a LogResponseCallback.
 */
package com.google.android.apps.common.offerslib;

import android.accounts.Account;
import android.content.Context;
import android.util.Log;

import com.google.commerce.wireless.topiary.TopiaryRequest;
import com.google.commerce.wireless.topiary.StubBuilder;

import offerlog.LogEventBuilder;
import offerlog.LogEventRequest;

public class OfferLogClient
{
  /**
   * Created by the first getInstance call and returned unchanged by all later calls.
   */
  private static OfferLogClient instance;
  private Context context;
  private String serverUrl;
  private LogProtos.LogClientStub stub;
  private String sharingText;
  private String sharingTitle;

  private OfferLogClient(Context paramContext, String paramString)
  {
    this.context = paramContext;
    updateServerUrl(paramString);
  }

  /**
   * Sets the URL and the stub together, so serverUrl always names the server the current stub
   * talks to.
   */
  private void updateServerUrl(String paramString)
  {
    this.serverUrl = paramString;
    StubBuilder localStubBuilder = new StubBuilder().setServerUrl(paramString).setContext(this.context).setServiceName("sierra").setAuthenticated(true);
    this.stub = LogProtos.LogClientStub.create(localStubBuilder);
  }

  /**
   * Synchronized so that concurrent first calls create only one instance; the context passed on
   * later calls is ignored.
   */
  public static synchronized OfferLogClient getInstance(Context paramContext)
  {
    if (instance == null)
      instance = new OfferLogClient(paramContext, "https://www.google.com/offers/mrpc");
    return instance;
  }

  public void updateSharingInfo(AppSettings paramAppSettings)
  {
    // The fields named sharingTitle and sharingText hold the app id and the app version, which
    // logEvent attaches to each request.
    this.sharingTitle = paramAppSettings.getAppId();
    this.sharingText = paramAppSettings.getAppVersion();
    // getRpcUrl() must not return null, because equals is called on its result.
    if (!paramAppSettings.getRpcUrl().equals(this.serverUrl))
      updateServerUrl(paramAppSettings.getRpcUrl());
  }

  public void logEvent(LogEventRequest paramLogEventRequest, Account paramAccount)
  {
    TopiaryRequest localTopiaryRequest = new TopiaryRequest();
    localTopiaryRequest.setAccount(paramAccount);
    LogEventBuilder localLogEventBuilder = paramLogEventRequest.toBuilder();
    localLogEventBuilder.setClientVersion("a.1");
    // The app id and version are set only when non-null, as stored by updateSharingInfo; before
    // that call, requests carry only the client version.
    if (this.sharingTitle != null)
      localLogEventBuilder.setAppId(this.sharingTitle);
    if (this.sharingText != null)
      localLogEventBuilder.setAppVersion(this.sharingText);
    // The stub check comes after the request is built, so a missing stub only logs an error and
    // drops the event.
    if (this.stub == null)
    {
      Log.e("OfferLogClient", "stub == null");
      return;
    }
    this.stub.send(localTopiaryRequest, localLogEventBuilder.build(), new LogResponseCallback(this));
  }
}
