/*
 * Serves suggestions through one shared cursor. onCreate registers the history, local-places and
 * contact providers with the suggest manager, listens for an init broadcast and announces its
 * creation. When that broadcast arrives, reinitialize runs once to set up the libraries, the
 * dispatcher, and login and places state, then adds the star and search-query providers. Each
 * query forwards the request to the manager and returns the same cursor, flagged with whether any
 * provider is still working.
 */
package com.google.googlenav.suggest.android;

import suggest.LocalPlacesStore;
import suggest.MyPlacesUtil;
import suggest.SearchQueryProvider;
import suggest.StarSuggestProvider;
import suggest.SuggestManager;
import suggest.SuggestRequest;

import android.content.BroadcastReceiver;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.net.Uri;

import com.google.googlenav.AppConfig;
import com.google.googlenav.android.AndroidGmmApplicationDelegate;
import app.login.AuthSession;
import app.login.LoginHelper;
import app.places.MyPlacesContext;

/**
 * Content provider that serves the results of the registered suggest providers
 * through a {@link SuggestCursor}.
 */
public class SuggestContentProvider extends ContentProvider {
  /** Contains result cursor values */
  private SuggestCursor suggestCursor;

  public static final Uri SUGGEST_URI =
      Uri.parse("content://com.google.android.maps.SuggestionProvides");

  /**
   * Registers the star provider at level 0 and a search-query provider at level 200. It is called
   * only from reinitialize, after the sources are reset.
   */
  private void registerProviders() {
    SuggestManager manager = SuggestManager.getInstance();
    // Star based suggestion.
    manager.registerProvider(new StarSuggestProvider(), 0);

    manager.registerProvider(new SearchQueryProvider(
        MyPlacesUtil.buildPanelItem(1)),
        200);
  }

  /** Re-initializes the services and providers once the init broadcast arrives. */
  final void reinitialize() {
    Context context = getContext();
    // Remove the receiver while modifying the provider state.
    synchronized (this) {
      // Checking and clearing the flag under the lock makes the setup below run at most once, even
      // if the broadcast is delivered twice.
      if (!registered) {
        return;
      }
      context.unregisterReceiver(registrationReceiver);
      registered = false;
    }
    // The libraries and the dispatcher are started before the local services, which may load login
    // state and sync places.
    AndroidGmmApplicationDelegate.initializeLibraries(context);
    AndroidGmmApplicationDelegate.startDispatcher(context);
    initLocalServices();
    SuggestManager.setSources(null, null, null);
    registerProviders();
  }

  private boolean registered = false;
  private final BroadcastReceiver registrationReceiver = new ProviderReceiver(this);

  @Override
  public boolean onCreate() {
    // The flag set just after this lets reinitialize unregister the receiver exactly once.
    getContext().registerReceiver(registrationReceiver,
          new IntentFilter(
              "com.google.googlenav.suggest.android.SuggestContentProvider.INIT_SUGGEST_PROVIDER"));
    registered = true;
    SuggestManager.setSources(null, null, null);
    // Used for returning query results.
    suggestCursor = new SuggestCursor();
    SuggestManager manager = SuggestManager.getInstance();
    // Set up the search history
    manager.registerProvider(
        new HistorySuggestProvider(getContext()), 100);

    // A provider already present under 5 keeps the local places store from being initialized and
    // registered again.
    if (!manager.hasProvider(5)) {
      // Register the local places store if no provider of that kind exists yet.
      LocalPlacesStore.initialize(getContext());
      manager.registerProvider(LocalPlacesStore.getInstance(), 50);
    }

    // Add provider for suggestions from contacts.
    manager.registerProvider(new ContactSuggestProvider(getContext()), 150);

    // Signal initialization completion.
    getContext().sendBroadcast(new Intent(
        "com.google.googlenav.suggest.android.SuggestContentProvider.SUGGEST_PROVIDER_CREATED"));
    return true;
  }

  private void initLocalServices() {
    if (AuthSession.getInstance() == null) {
      LoginHelper.load(getContext(), null);
    }
    // Set up local places.
    if (MyPlacesContext.getInstance() == null) {
      MyPlacesContext placesContext = MyPlacesContext.getInstance(null);
      // The work and parking stores sync only when the app is online and a signed-in session
      // exists. A places context that already existed is left untouched.
      if (AppConfig.getInstance().isOnline() && AuthSession.getInstance() != null
          && AuthSession.getInstance().isSignedIn()) {
        placesContext.getWorkStore().syncNow();
        placesContext.getParkingStore().syncNow();
      }
    }
  }

  @Override
  public String getType(Uri uri) {
    return "vnd.android.cursor.dir/vnd.android.search.suggest";
  }

  @Override
  public Cursor query(
        Uri endpoint, String[] unused1, String unused2, String[] queryParams, String unused4) {
    try {
      // If fromArgs rejects the arguments with IllegalArgumentException, the query returns null
      // instead of a cursor.
      SuggestRequest request = SuggestRequest.fromArgs(queryParams);
      suggestCursor.requestSuggestions(request);
    } catch (IllegalArgumentException e) {
      return null;
    }
    // in_progress is true while any registered provider is not ready; the cursor adapters read it
    // to show the spinner.
    suggestCursor.getExtras().putBoolean(
        "in_progress", !SuggestManager.getInstance().allReady());
    return suggestCursor;
  }

  @Override
  public Uri insert(Uri endpoint, ContentValues values) {
    // Writes are unsupported; insert, update and delete all throw.
    throw new UnsupportedOperationException();
  }

  @Override
  public int update(Uri endpoint, ContentValues unused1, String unused2, String[] unused3) {
    throw new UnsupportedOperationException();
  }

  @Override
  public int delete(Uri endpoint, String unused1, String[] unused2) {
    throw new UnsupportedOperationException();
  }
}
