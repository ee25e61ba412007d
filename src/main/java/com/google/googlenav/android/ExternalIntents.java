package com.google.googlenav.android;

import android.app.SearchManager;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Browser;
import android.provider.Contacts;
import android.provider.ContactsContract;
import android.provider.Settings;

import com.google.android.maps.EntryPointType;
import com.google.googlenav.BaseFeature;
import com.google.googlenav.PhoneCallListener;
import com.google.googlenav.StringResources;
import com.google.googlenav.capabilities.CapabilityChecker;
import com.google.googlenav.common.BuildInfo;
import com.google.googlenav.common.Config;
import com.google.googlenav.settings.SettingsPreferenceActivity;
import com.google.googlenav.ui.LocationTracker;
import log.Logger;
import log.UserEventReporter;
import util.StringUtil;

/**
 * ExternalIntents implements a set of miscellaneous utilities.
 */
public class ExternalIntents implements BaseFeature, IntentStarter {
  
  /**
   * Filled lazily by hasCapability(). Null means the check has not run yet, so the checker runs at
   * most once per instance.
   */
  private Boolean hasCapabilityCache = null;
  
  AndroidState state;
  
  private final IntentStarter starter;
  
  public ExternalIntents(AndroidState state) {
    this.state = state;
    // This always points at this instance, so launches made through starter end in startIntent
    // below and use the current activity.
    this.starter = this;
  }

  @Override
  public void onResume() {
  }
  
  /**
   * Closes the current activity.
   */
  @Override
  public void closeActivity() {
    // Finishes whatever activity state holds at the time. state.getActivity() is null until
    // AndroidState.setActivity has been called.
    state.getActivity().finish();
  }
  
  /**
   * Gets the client ID string.
   * 
   * @return The client ID string.
   */
  @Override
  public String getClientId() {
    return Config.getClientId();
  }

  /**
   * In case application should quit 
   */
  @Override
  public void exitApp() {
    state.getActivity().finish();
  }
 
  /**
   * Launch a new web browser window to the specified url.
   */
  @Override
  public void launchUrl(String url) {
    Uri uri = Uri.parse(url);
    Intent i = addIntentCatcherCategory(new Intent(Intent.ACTION_VIEW, uri));
    Bundle headers = new Bundle();
    headers.putString("referer", "http://maps.google.com");
    // Browser.EXTRA_HEADERS carries a bundle of extra HTTP headers for the browser to send. Only a
    // referer is set here.
    i.putExtra(Browser.EXTRA_HEADERS, headers);
    
    try {
      // Only a missing handler is caught. The user sees string 31 formatted with the URI scheme,
      // and the error is logged under a tag that ends with that scheme.
      starter.startIntent(i);
    } catch (ActivityNotFoundException e) {
      String message = StringUtil.format(
          StringResources.getString(31),
          new String[] {uri.getScheme()});
      state.getMapState().showMessage(message);
      Logger.logException("APS-URL" + uri.getScheme(), e);
    }
    // Only debug builds report the URL, and only when it does not start with "http". Because
    // "https" also starts with "http", https URLs are not reported either.
    if (BuildInfo.isDebugBuild() && !url.startsWith("http")) {
      UserEventReporter.logMessage("launchUrl", url);
    }
  }
  
  /**
   * Launch a new web browser window to navigate to the specified url.
   */
  @Override
  public void launchNavigationUrl(String url) {
    Uri uri = Uri.parse(url);
    Intent i = addIntentCatcherCategory(new Intent(Intent.ACTION_VIEW, uri));
 
    try {
      starter.startIntent(i);
    } catch (ActivityNotFoundException e) {
      // Debug builds show a fixed English hint. Other builds show the same localized message as
      // launchUrl.
      if (BuildInfo.isDebugBuild()) {
        state.getMapState().showMessage(
            "Using Navigation requires a build that includes DalroRio.");
      } else {
        String message = StringUtil.format(
            StringResources.getString(31),
            new String[] {uri.getScheme()});
        state.getMapState().showMessage(message);
      }
      Logger.logException("APS-URL" + uri.getScheme(), e);
    }
  }

  /** Launches a new Street View window. */
  @Override
  public void launchStreetView(String url) {
    Uri uri = Uri.parse(url);
    Intent intent = addIntentCatcherCategory(new Intent(Intent.ACTION_VIEW, uri));
    // System.nanoTime is monotonic, not wall-clock time. Dividing by 1,000,000 gives milliseconds,
    // e.g. 5,000,000,000 ns becomes 5000.
    long now = System.nanoTime() / 1000000;
    intent.putExtra("instrumentation_entrance_time", now);

    try {
      starter.startIntent(intent);
    } catch (ActivityNotFoundException e) {
      String message = StringUtil.format(
          StringResources.getString(31),
          new String[] {uri.getScheme()});
      state.getMapState().showMessage(message);
      Logger.logException("APS-SV" + uri.getScheme(), e);
    }
  }
  
  /**
   * Launch DalroRio.
   */
  @Override
  public void launchDalroRio() {
    Intent i = addIntentCatcherCategory(new Intent(Intent.ACTION_SEARCH));
    // The explicit component means only that package's activity can receive this intent. When it
    // is missing, a fixed English message is shown and nothing is logged.
    i.setComponent(new ComponentName("com.google.android.apps.mapt",
        "com.google.android.maps.dalrorio.app.DestinationActivity"));
    try {
      starter.startIntent(i);
    } catch (ActivityNotFoundException e) {
      state.getMapState().showMessage("Using Navigation requires a build that includes DalroRio.");
    }
  }
  
  /**
   * Start the given intent, with the appropriate activity context.
   * 
   * @param intent
   */
  @Override
  public void startIntent(Intent intent) {
    state.getActivity().startActivity(intent);
  }
  
  /**
   * Add a category to the intent so it can be caught by the IntentCatcher in dev builds.
   * 
   * @param intent the intent
   * 
   * @return the intent given
   */
  public static Intent addIntentCatcherCategory(Intent intent) {
    // Android matches an intent only against filters that list every one of its categories. So in
    // dev builds, only filters that declare this category can receive it.
    if (BuildInfo.isDebugBuild()) {
      intent.addCategory("com.google.android.maps.IntentCatcher.CATEGORY");
    }
    
    // The same object is returned, so calls can wrap a new Intent inline.
    return intent;
  }
  
  /**
   * Invokes the contact editor with the information given as parameters.
   */
  @Override
  public void addContact(String name, String address, String phoneNumber) {
    // This uses the legacy Contacts insert screen. Both the postal address and the phone number
    // are typed as work.
    Intent addContactIntent = new Intent(Contacts.Intents.Insert.ACTION, Contacts.People.CONTENT_URI);
    addContactIntent.putExtra(Contacts.Intents.Insert.NAME, name);
    addContactIntent.putExtra(Contacts.Intents.Insert.FULL_MODE, true);
    addContactIntent.putExtra(Contacts.Intents.Insert.POSTAL, address);
    addContactIntent.putExtra(Contacts.Intents.Insert.POSTAL_TYPE,
        Contacts.ContactMethodsColumns.TYPE_WORK);
    addContactIntent.putExtra(Contacts.Intents.Insert.PHONE, phoneNumber);
    addContactIntent.putExtra(Contacts.Intents.Insert.PHONE_TYPE,
        Contacts.PhonesColumns.TYPE_WORK);
    // Close the contact editor once the contact is saved.
    addContactIntent.putExtra("finishActivityOnSaveCompleted", true);
    starter.startIntent(addContactIntent);
  }

  /**
   *  Invokes the Gtalk application's chat screen for a given contact handle.
   */
  @Override
  public void startChat(String contactHandle) {
    Intent intent = makeChatIntent(contactHandle);
    starter.startIntent(intent);
  }

  private Intent makeChatIntent(String contactHandle) {
    Intent intent = new Intent(Intent.ACTION_SENDTO);
    intent.addCategory("com.android.im.category.GTALK");
    intent.setData(Uri.parse("im:" + contactHandle));
    return intent;
  }

  /**
   * Invokes e-mail intent.
   * 
   * @param recipients e-mail addresses of recipients
   * @param subject
   * @param body
   */
  @Override
  public void sendEmail(String[] recipients, String subject, String body) {
    Intent emailIntent = new Intent(Intent.ACTION_SEND);
    // The message/rfc822 type narrows the chooser to apps that handle email messages.
    emailIntent.setType("message/rfc822");
    emailIntent.putExtra(Intent.EXTRA_EMAIL, recipients);
    emailIntent.putExtra(Intent.EXTRA_SUBJECT, subject);
    emailIntent.putExtra(Intent.EXTRA_TEXT, body);
    // No text for title
    starter.startIntent(Intent.createChooser(emailIntent, null));
  }

  /**
   * Checks the capability of the device.
   * 
   * @return true if the capabilities of the device meet or exceed the requirements.
   */
  @Override
  public boolean hasCapability() {
    if (hasCapabilityCache == null) {
      hasCapabilityCache = Boolean.valueOf(
          CapabilityChecker.getInstance().check(state.getActivity()));
    }
    return hasCapabilityCache.booleanValue();
  }

  /**
   * Invoke phone dialer
   * 
   * @param number
   * @param callback for tracking what happens
   *        Fired with (0, true) when the phone goes off-hook more than 25 seconds after dialing.
   *        Fired with (duration, duration == 0) when the phone goes back on-hook after a call.
   * @param call whether to try to place the call (otherwise brings up dialer)
   */
  @Override
  public void dialPhone(String number, PhoneCallListener callback, boolean call) {
    Uri phoneUri = Uri.fromParts("tel", number, null);
    
    // The listener is registered before the dial intent starts, so the off-hook transition of this
    // call is not missed and the start time is taken before dialing.
    if (callback != null) {
      new CallStateListener(this, number, callback).startListening();
    }

    Intent intent = addIntentCatcherCategory(
        new Intent(call ? Intent.ACTION_CALL : Intent.ACTION_DIAL, phoneUri));
    starter.startIntent(intent);
  }

  /**
   * Invoke the CONTACTS application.
   * 
   * @param contactEmail The email address to find or create a contact for.
   */
  @Override
  public void showOrCreateContact(String contactEmail) {
    // An existing contact is opened directly. Otherwise the contacts app is asked to show or
    // create one for the mailto address.
    Intent i = findContactIntentByEmail(state, contactEmail);
    if (i != null) {
      startIntent(i);
    } else {
      i = new Intent();
      i.setAction("com.android.contacts.action.SHOW_OR_CREATE_CONTACT");
      i.setData(Uri.fromParts("mailto", contactEmail, null));
      startIntent(i);
    }
  }

  /**
   * Checks if the platform has a contact for some particular email address and, if found,
   * builds an intent to view that contact.
   *
   * @param state the AndroidState
   * @param email The email address to lookup
   * @return An intent to view the contact, or null if no such contact was found
   */
  private static Intent findContactIntentByEmail(AndroidState state, String email) {
    Cursor cursor = null;
    Intent contactIntent = null;

    try {
        // Uri.encode escapes characters such as '/' or '?' in the address so they cannot split the
        // lookup path.
        Uri contactUri = Uri.withAppendedPath(ContactsContract.CommonDataKinds.Email.CONTENT_LOOKUP_URI,
            Uri.encode(email));
        String[] projection = new String[] {
            ContactsContract.CommonDataKinds.Email.CONTACT_ID,
            ContactsContract.Contacts.LOOKUP_KEY
        };

        cursor = state.getActivity().getContentResolver().query(contactUri, projection,
            null, null, null);

        // Only the first matching row is used. Indexes 0 and 1 follow the projection order:
        // contact id, then lookup key.
        if (cursor != null && cursor.moveToFirst()) {
          long contactId = cursor.getLong(0);
          String lookupKey = cursor.getString(1);
          cursor.close();

          contactUri = ContactsContract.Contacts.getLookupUri(contactId, lookupKey);
          contactIntent = new Intent(Intent.ACTION_VIEW, contactUri);
        }
    } finally {
      if (cursor != null) {
        cursor.close();
      }
    }

    return contactIntent;
  }

  /**
   * Open a system settings screen.
   *
   * @param locationTracker  If non-null, set to the application's
   * location tracker if we can't get a fix, it opens wifi settings
   * assuming the user might be indoors, otherwise the screen with GPS/wifi/etc
   * service options.
   */
  @Override
  public void openSettings(final LocationTracker locationTracker) {
    // If the chosen screen has no handler, this falls back to the general settings screen. If that
    // is missing too, the call does nothing.
    Intent intent;
    if (locationTracker == null) {
      intent = new Intent(Settings.ACTION_SETTINGS);
    } else {
      // Setting intent, depending on last known location.
      // If GPS location is not available, setting can be used
      // to enable scanning of WiFi networks...
      if (locationTracker.hasAccurateFix()) {
        intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
      } else {
        intent = new Intent(Settings.ACTION_WIFI_SETTINGS);
      }
    }

    try {
      startIntent(intent);
    } catch (ActivityNotFoundException e) {
      intent = new Intent(Settings.ACTION_SETTINGS);
      try {
        startIntent(intent);
      } catch (ActivityNotFoundException e2) {
        // No settings screen is available.
        return;
      }
    }
  }
  
  @Override
  public void sendSms(final String number, final String message) {
    Uri smsUri = Uri.parse("sms:" + number);
 
    Intent intent = new Intent(Intent.ACTION_SENDTO, smsUri);
    // "sms_body" is the extra that messaging apps read as the prefilled text.
    intent.putExtra("sms_body", message);
    starter.startIntent(intent);
  }

  @Override
  public void startSearch(String query, String clientId, String uiSource) {
    Bundle appData = new Bundle();
    // Null values are left out of the bundle rather than stored. Note that clientId is stored
    // under the "searchNearBy" key.
    if (uiSource != null) {
      appData.putString("searchUiSource", uiSource);
    }
    if (clientId != null) {
      appData.putString("searchNearBy", clientId);
    }
    // true preselects the query text. false keeps this an in-app search rather than a global one.
    state.getActivity().startSearch(query, true, appData, false);
  }

  @Override
  public void stopSearch() {
    SearchManager searchManager = (SearchManager)
        state.getApplication().getSystemService(Context.SEARCH_SERVICE);

    // getSystemService can return null, in which case there is no search to stop.
    if (searchManager != null) {
      searchManager.stopSearch();
    }
  }

  public void pickAddress(ActivityResultCallback callback) {
    Intent intent = new Intent(Intent.ACTION_PICK);
    intent.setType("vnd.android.cursor.dir/postal-address_v2");
    ActivityResultDispatcher dispatcher = ActivityResultDispatcher.getInstance();
    // The picked address comes back to callback through the dispatcher, not through this class.
    dispatcher.startActivityForResult(intent, callback);
  }
  
  @Override
  public boolean isNetworkConnected() {
    // This returns whether the active network reports itself as connected.
    return AnimationDelegate.isNetworkConnected();
  }

  @Override
  public void startActivityOfClass(Class theClass) {
    // This is an explicit intent to a class, so no filter matching is involved and the dev-build
    // category is not added.
    state.getActivity().startActivity(new Intent().setClass(state.getActivity(), theClass));
  }

  @Override
  public void openSettingsScreen(){
    try {
      // The call goes through starter so that a missing activity becomes a message naming the
      // class.
      starter.startActivityOfClass(SettingsPreferenceActivity.class);
    } catch (ActivityNotFoundException e) {
      state.getMapState().showMessage(
          StringUtil.format(
              StringResources.getString(31),
              new String[] {SettingsPreferenceActivity.class.getName()}
          ));
    }
  }

  @Override
  public void bindBugReportService(){
    Intent intent = new Intent("android.intent.action.BUG_REPORT");
    ServiceConnection connection = new BugReportConnection(this);
    // BIND_AUTO_CREATE creates the service if needed. The request itself is sent from
    // BugReportConnection.onServiceConnected.
    state.getActivity().bindService(intent, connection, Context.BIND_AUTO_CREATE);
  }

  @Override
  public void openMarketPage(Context context){
    String market = "market://details?id=com.google.android.apps.mapt&hl=";
    PackageManager pm = context.getPackageManager();
    // This only checks whether the store app is installed. The activity list it returns is not
    // used.
    try {
      pm.getPackageInfo("com.android.vending", PackageManager.GET_ACTIVITIES);
    } catch(PackageManager.NameNotFoundException e) {
      // no market app, use default browser
      market = "http://market.android.com/details?id=com.google.android.apps.mapt&hl=";
    }
    // The app language follows "hl=", e.g. "...&hl=en".
    launchUrl(market + Config.getLanguage());
  }
  
  @Override
  public void clearMapsAuth() {
    // Passing null clears the stored entry point.
    state.setMapsAuth((EntryPointType) null);
  }
}
