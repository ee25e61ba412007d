package com.google.googlenav.android;

import android.content.Intent;
import android.net.Uri;

import com.google.android.maps.MapsActivity;
import com.google.googlenav.PlaceKind;
import com.google.googlenav.CheckinInfo;
import com.google.googlenav.Place;

import geo.GeoPoint;
import app.layer.BaseLayer;

/**
 * Callers start activities and layers through this interface instead of depending on a concrete
 * activity class.
 */
public interface NavigationHost {

  /**
   * Lets callers launch an intent without holding the activity themselves.
   */
  void startActivity(Intent intent);

  void startTransitEntry();

  void startTransitNavigationLayer();

  /**
   * Start the settings application.
   */
  void startSettingsActivity();

  /**
   * Launch the latitude settings activity.
   */
  public void startLatitudeSettingsActivity();

  /**
   * Start the {@code ManageAutoCheckinPlacesActivity}.
   */
  public void startManageAutoCheckinPlaces();

  /**
   * Start the next activity that matches the given intent.
   */
  boolean startNextMatchingActivity(Intent next);

  /**
   * Resolve the type of an {@link Intent}.
   */
  String resolveType(Intent intent);

  /**
   * Typed as MapsActivity, so every implementation must be backed by one.
   */
  MapsActivity getActivity();

  Intent getIntent();

  public void saveQueryToHistory(final String queryString, String secondaryLine,
      GeoPoint focus);

  public String getPostalAddress(Uri uri);

  /**
   * Launch the offers list layer.
   */
  public void startOffersList();
  
  public void startTransitStationPage(String stationId);
  
  public void startFriendsLayer(BaseLayer layer);
  
  public void startLocationHistoryOptIn(Intent intent);
  
  public void startFriendsLayerHistorySummary();
  
  /**
   * Start the Places my places list activity.
   */
  public void startMyPlacesList(String cookie);
  
  /**
   * The wrapper is passed as a raw Class, so nothing at compile time ties it to a particular type.
   */
  public void startFriendsLocationChooser(BaseLayer layer,
      Class friendIntentWrapperClass);

  /**
   * Start the Latitude opt-in dialog.
   */
  public void startLatitudePlusAclDialog(BaseLayer layer);
  
  public void showStarOnMap(String searchCategory);
  
  public void showStarDetails(String starId);  
  
  public PlaceKind showBubbleForRecentPlace(String queryString);

  /**
   * Start the details page for a {@link Place}.
   */
  void startBusinessDetailsLayer(Place place);

  /**
   * Start the ratings layer for a {@link Place} with the given query.
   */
  public void startBusinessRatings(Place startingPlace, String query);

  /**
   * Start the ratings layer for a {@link Place} with the given name and query.
   */
  public void startBusinessRatings(String placeName, String query,
      boolean isNetwork);

  /**
   * Start the business details layer for a {@link Place} with the given name.
   */
  public void startBusinessDetailsLayer(String placeName, boolean isNetwork);

  /**
   * Reset state for a new invocation.
   */
  public void resetForInvocation();

  /**
   * Launch the checkin action.
   */
  public void startCheckinWizardFromIntent(
      CheckinInfo checkinInfo, String startingPlaceName,
      boolean justLaunchedFromIntent);

  /**
   * Return a UI thread handler.
   */
  public UiThreadHandler getUiThreadHandler();

  public void startFriendsListView(BaseLayer layer);

  /**
   * Unlike startFriendsListView, this overload also names the friend to show.
   */
  public void startFriendsLocation(BaseLayer layer,
      String friendId);

  public void refreshFriends();

  /**
   * Launch the latitude friends profile activity.
   */
  void startFriendsProfile(final BaseLayer layer,
      final String friendId);

  public void refreshFriendsSettings();
}
