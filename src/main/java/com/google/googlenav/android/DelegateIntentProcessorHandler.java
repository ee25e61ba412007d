package com.google.googlenav.android;

import android.content.Intent;
import android.net.Uri;

import com.google.android.maps.MapsActivity;
import com.google.googlenav.CheckinInfo;
import com.google.googlenav.Place;
import com.google.googlenav.PlaceKind;

import geo.GeoPoint;
import app.layer.BaseLayer;

/**
 * A {@link NavigationHost} that hands every call on to another host, so that a subclass can take
 * over just the calls it handles itself while an intent is processed.
 */
public class DelegateIntentProcessorHandler implements NavigationHost {

  private final NavigationHost navigationHost;

  public DelegateIntentProcessorHandler(NavigationHost navigationHost) {
    this.navigationHost = navigationHost;
  }

  @Override
  public void startActivity(Intent intent) {
    navigationHost.startActivity(intent);
  }

  @Override
  public void startTransitEntry() {
    navigationHost.startTransitEntry();
  }

  @Override
  public void startTransitNavigationLayer() {
    navigationHost.startTransitNavigationLayer();
  }

  @Override
  public void startSettingsActivity() {
    navigationHost.startSettingsActivity();
  }

  @Override
  public void startLatitudeSettingsActivity() {
    navigationHost.startLatitudeSettingsActivity();
  }

  @Override
  public void startManageAutoCheckinPlaces() {
    navigationHost.startManageAutoCheckinPlaces();
  }

  @Override
  public boolean startNextMatchingActivity(Intent next) {
    return navigationHost.startNextMatchingActivity(next);
  }

  @Override
  public String resolveType(Intent intent) {
    return navigationHost.resolveType(intent);
  }

  @Override
  public MapsActivity getActivity() {
    return navigationHost.getActivity();
  }

  @Override
  public Intent getIntent() {
    return navigationHost.getIntent();
  }

  @Override
  public void saveQueryToHistory(String queryString, String secondaryLine, GeoPoint focus) {
    navigationHost.saveQueryToHistory(queryString, secondaryLine, focus);
  }

  @Override
  public String getPostalAddress(Uri uri) {
    return navigationHost.getPostalAddress(uri);
  }

  @Override
  public void startOffersList() {
    navigationHost.startOffersList();
  }

  @Override
  public void startTransitStationPage(String stationId) {
    navigationHost.startTransitStationPage(stationId);
  }

  @Override
  public void startFriendsLayer(BaseLayer layer) {
    navigationHost.startFriendsLayer(layer);
  }

  @Override
  public void startLocationHistoryOptIn(Intent intent) {
    navigationHost.startLocationHistoryOptIn(intent);
  }

  @Override
  public void startFriendsLayerHistorySummary() {
    navigationHost.startFriendsLayerHistorySummary();
  }

  @Override
  public void startMyPlacesList(String cookie) {
    navigationHost.startMyPlacesList(cookie);
  }

  @Override
  public void startFriendsLocationChooser(BaseLayer layer, Class friendIntentWrapperClass) {
    navigationHost.startFriendsLocationChooser(layer, friendIntentWrapperClass);
  }

  @Override
  public void startLatitudePlusAclDialog(BaseLayer layer) {
    navigationHost.startLatitudePlusAclDialog(layer);
  }

  @Override
  public void showStarOnMap(String searchCategory) {
    navigationHost.showStarOnMap(searchCategory);
  }

  @Override
  public void showStarDetails(String starId) {
    navigationHost.showStarDetails(starId);
  }

  @Override
  public PlaceKind showBubbleForRecentPlace(String queryString) {
    return navigationHost.showBubbleForRecentPlace(queryString);
  }

  @Override
  public void startBusinessDetailsLayer(Place place) {
    navigationHost.startBusinessDetailsLayer(place);
  }

  @Override
  public void startBusinessRatings(Place startingPlace, String query) {
    navigationHost.startBusinessRatings(startingPlace, query);
  }

  @Override
  public void startBusinessRatings(String placeName, String query, boolean isNetwork) {
    navigationHost.startBusinessRatings(placeName, query, isNetwork);
  }

  @Override
  public void startBusinessDetailsLayer(String placeName, boolean isNetwork) {
    navigationHost.startBusinessDetailsLayer(placeName, isNetwork);
  }

  @Override
  public void resetForInvocation() {
    navigationHost.resetForInvocation();
  }

  @Override
  public void startCheckinWizardFromIntent(CheckinInfo checkinInfo, String startingPlaceName,
      boolean justLaunchedFromIntent) {
    navigationHost.startCheckinWizardFromIntent(checkinInfo, startingPlaceName,
        justLaunchedFromIntent);
  }

  @Override
  public UiThreadHandler getUiThreadHandler() {
    return navigationHost.getUiThreadHandler();
  }

  @Override
  public void startFriendsListView(BaseLayer layer) {
    navigationHost.startFriendsListView(layer);
  }

  @Override
  public void startFriendsLocation(BaseLayer layer, String friendId) {
    navigationHost.startFriendsLocation(layer, friendId);
  }

  @Override
  public void refreshFriends() {
    navigationHost.refreshFriends();
  }

  @Override
  public void startFriendsProfile(BaseLayer layer, String friendId) {
    navigationHost.startFriendsProfile(layer, friendId);
  }

  @Override
  public void refreshFriendsSettings() {
    navigationHost.refreshFriendsSettings();
  }
}
