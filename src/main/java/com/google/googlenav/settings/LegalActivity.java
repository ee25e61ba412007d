/*
 * Shows a preference screen of legal entries. Three of them fetch a document through a
 * DocumentFetcher queued on AppSettings while a cancelable progress dialog is shown, and the
 * fetched bytes are handed to a LegalPageLoadRunnable on the map view's task queue. The web
 * history entry opens a URL through the map view and is on the screen only while a user is signed
 * in.
 */
package com.google.googlenav.settings;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.preference.Preference;
import android.preference.PreferenceScreen;

import com.google.googlenav.AppConfig;
import com.google.googlenav.DocumentCallback;
import com.google.googlenav.DocumentFetcher;
import com.google.googlenav.StringResources;

import settings.AppSettings;
import app.login.AuthSession;

/**
 * Terms, privacy policy and legal notices.
 */
public class LegalActivity extends GmmPreferenceActivity implements DocumentCallback {
  ProgressDialog progressDialog;
  String pendingTitle;
  private PreferenceScreen screen;
  /**
   * Kept in a field because onResume may remove it from the screen, after which findPreference
   * could no longer supply it to add back.
   */
  private Preference webHistoryPref;

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    if (redirectToMapsIfNeeded()) {
      return;
    }

    setTitle(StringResources.getString(627));
    addPreferencesFromResource(2131099655);
    screen = getPreferenceScreen();
    screen.findPreference("terms").setTitle(
        StringResources.getString(1468));
    screen.findPreference("privacy").setTitle(
        StringResources.getString(1023));
    screen.findPreference("notices").setTitle(
        StringResources.getString(628));
    webHistoryPref = screen.findPreference("web_history");
    webHistoryPref.setTitle(
        StringResources.getString(1580));
  }

  @Override
  public void onResume() {
    super.onResume();
    // Only show the Web History link when a user is logged in.
    if (AuthSession.getInstance().isSignedIn()) {
      screen.addPreference(webHistoryPref);
    } else {
      screen.removePreference(webHistoryPref);
    }
  }

  @Override
  public boolean onPreferenceTreeClick(PreferenceScreen preferenceScreen, Preference preference) {
    String key = preference.getKey();
    boolean handled = true;
    if ("terms".equals(key)) {
      // The cast relies on the titles set in onCreate being Strings, and the title is recorded
      // before the fetch starts.
      pendingTitle = (String) preference.getTitle();
      startLegalDocumentFetch(AppConfig.getTermsUrl());
    } else if ("privacy".equals(key)) {
      pendingTitle = (String) preference.getTitle();
      startLegalDocumentFetch(AppConfig.getPrivacyUrl());
    } else if ("notices".equals(key)) {
      pendingTitle = (String) preference.getTitle();
      startLegalDocumentFetch(AppConfig.getNoticesUrl());
    } else if ("web_history".equals(key)) {
      mapView.getFeature().launchUrl(AppConfig.getWebHistoryUrl());
    } else {
      // Unknown keys return false so that the base class handles them.
      handled = false;
    }
    return handled;
  }

  private void startLegalDocumentFetch(String url) {
    DocumentFetcher legalDocumentCallback;

    legalDocumentCallback = new DocumentFetcher(url, this);
    AppSettings.getInstance().addRequest(legalDocumentCallback);
    // The dialog is indeterminate and cancelable, and its cancel listener receives the same
    // fetcher that was queued.
    progressDialog = ProgressDialog.show(this, "",
        StringResources.getString(633), true, true,
        new LegalCancelListener(this, legalDocumentCallback));
  }

  @Override
  public void onDocumentReady(String url, byte[] data) {
    // The data is not handled inside this callback; it is posted with its URL to the map view's
    // task queue.
    mapView.getTaskQueue()
        .postRunnable(new LegalPageLoadRunnable(this, url, data), false);
  }
}
