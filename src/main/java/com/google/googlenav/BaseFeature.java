package com.google.googlenav;

import android.content.Context;
import android.content.Intent;

import com.google.googlenav.ui.LocationTracker;

/**
 * What the application asks of the platform it runs on: other apps and system screens to open,
 * messages to send, calls to place, and the state of the device.
 */
public interface BaseFeature {

  void onResume();

  void closeActivity();

  String getClientId();

  void exitApp();

  void launchUrl(String url);

  void launchNavigationUrl(String url);

  void launchStreetView(String url);

  void launchDalroRio();

  void startIntent(Intent intent);

  void addContact(String name, String address, String phoneNumber);

  void startChat(String contactHandle);

  void sendEmail(String[] recipients, String subject, String body);

  /**
   * Whether the device meets the application's requirements.
   */
  boolean hasCapability();

  /**
   * Dial the number, or place the call when call is true; the callback is told when it ends.
   */
  void dialPhone(String number, PhoneCallListener callback, boolean call);

  void showOrCreateContact(String contactEmail);

  void openSettings(LocationTracker locationTracker);

  void sendSms(String number, String message);

  void startSearch(String query, String clientId, String uiSource);

  void stopSearch();

  boolean isNetworkConnected();

  void startActivityOfClass(Class theClass);

  void openSettingsScreen();

  void bindBugReportService();

  void openMarketPage(Context context);

  void clearMapsAuth();
}
