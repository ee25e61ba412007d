/*
 * Answers token-request intents one at a time on the IntentService worker thread. It takes the
 * sender's package from a PendingIntent extra and looks up that package's certificate hash. It
 * then sends a token request through the shared queue and waits up to thirty seconds. The reply is
 * broadcast to that package, and only receivers holding that package's receive permission get it.
 * Each failed check instead returns a response that carries a single error code and no token.
 */
package com.google.googlenav.api;

import settings.AppSettings;
import settings.LocationController;

import android.app.IntentService;
import android.app.PendingIntent;
import android.content.Intent;
import android.os.Parcelable;

public class ApiTokenService extends IntentService {
  private static final String TAG = ApiTokenService.class.getSimpleName();
  /**
   * Queue that TokenRequest is added to; the no-argument constructor, which the system uses, takes
   * it from AppSettings.
   */
  private final LocationController requestQueue;
  
  public ApiTokenService() {
    this(AppSettings.getLocationController());
  }
  
  ApiTokenService(LocationController requestQueue) {
    super(ApiTokenService.class.getSimpleName());
    this.requestQueue = requestQueue;
  }

  @Override
  protected void onHandleIntent(Intent intent) {
    // Any other action is ignored and nothing is broadcast.
    if ("com.google.android.maps.api.action.TOKEN_REQUEST".equals(intent.getAction())) {
      Intent response = buildTokenResponse(intent);
      // Null only when there is no PendingIntent sender, because then there is no package to
      // address.
      if (response != null) {
        sendBroadcast(response,
            PermissionUtil.getReceivePermission(response.getPackage()));
      }
    }
  }
  
  /**
   * Checks run in order (certificate, API key, network), and the first failure wins: a valid
   * certificate with no key yields INVALID_PARAMETERS without sending a request.
   */
  private Intent buildTokenResponse(Intent request) {
    Parcelable sender = request.getParcelableExtra("com.google.android.maps.api.extra.SENDER");
    if (!(sender instanceof PendingIntent)) {
      return null;
    }
    
    String targetPackage = getSenderPackage((PendingIntent) sender);
    
    Intent response = new Intent("com.google.android.maps.api.action.TOKEN_RESPONSE");
    response.setPackage(targetPackage);
    
    String certificateHash = getCertificateHash(targetPackage);
    if (certificateHash == null) {
      response.putExtra("com.google.android.maps.api.extra.ERROR", "CERTIFICATE_ERROR");
      return response;
    }
    String apiKey = request.getStringExtra("com.google.android.maps.api.extra.API_KEY");
    if (apiKey == null) {
      response.putExtra("com.google.android.maps.api.extra.ERROR", "INVALID_PARAMETERS");
      return response;
    }
    
    // Blocks this worker thread for up to 30000 ms, so later intents queue behind it.
    TokenResponse tokenResponse = new TokenRequest(apiKey, targetPackage, certificateHash).
        sendAndWait(requestQueue, 30000L /* 30 seconds */);
    // Null covers a timeout, an interrupt and a cancelled request.
    if (tokenResponse == null) {
      response.putExtra("com.google.android.maps.api.extra.ERROR", "TIMEOUT");
      return response;
    }
    if (!tokenResponse.accepted) {
      response.putExtra("com.google.android.maps.api.extra.ERROR", "REJECTED");
      return response;
    }
    
    response.putExtra("com.google.android.maps.api.extra.API_TOKEN", tokenResponse.token);
    response.putExtra("com.google.android.maps.api.extra.API_TOKEN_EXPIRY", tokenResponse.expiry);
    return response;
  }

  /**
   * A null hash is reported as CERTIFICATE_ERROR.
   */
  String getCertificateHash(String packageName) {
    return CertificateUtil.getCertificateHash(getPackageManager(), packageName);
  }
  
  String getSenderPackage(PendingIntent sender) {
    return sender.getTargetPackage();
  }
}
