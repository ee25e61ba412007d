package com.google.android.apps.common.offerslib;

/**
 * The calls an offer page's JavaScript makes on the object registered as "Android" in its web
 * view.
 */
interface JavascriptCallbackInterface {
  void updateSharingContent(String title, String text);

  void onError(int errorType, String message, int statusCode);

  void trackEvent(String category, String action, String label, int value);

  void trackPageView(String url);

  void finishedLoading(String whitelistPattern);

  void enableNfc(String title, String message, boolean dismissOnTouch, String name);

  void isNfcEnabledForOffer(String service, String actionType, String event);

  void onEvent(String action, String value);

  void showExternalUrl(String url);

  void purchaseOffer(String url);

  void showSpinner(boolean visible);
}
