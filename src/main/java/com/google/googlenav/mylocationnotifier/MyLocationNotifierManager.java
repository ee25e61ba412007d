package com.google.googlenav.mylocationnotifier;

import location2.CompositeLocationProvider;
import location2.LocationFix;
import location2.LocationFixListener;
import location2.LocationProvider;

import geo.GeoPoint;

import com.google.googlenav.ui.UiHost;

/**
 * Manages the card shown in the action bar, and follows the location
 * fixes while a card is showing.
 */
public class MyLocationNotifierManager implements LocationFixListener {
  private final UiHost uiController;

  /** The card that is currently active. */
  private LocationCardBase currentCard;

  /**
   * Thresholds for onLocationChanged. A fix 6 minutes old or older deactivates. Moves of 100
   * meters or more are reported. An accuracy of 100 meters or worse is ignored.
   */
  private static int maxStalenessMinutes = 6, minMoveMeters = 100,
      maxAccuracyMeters = 100;
  /**
   * The fix sent in the last report. When it is null, the next good fix is reported as the first
   * one, with comment "m".
   */
  LocationFix lastLocation;

  public MyLocationNotifierManager(UiHost uiController) {
    this.uiController = uiController;
    // Listens from construction on, before any card is active.
    CompositeLocationProvider.getInstance().addListener(this);
  }
  
  /**
   * Returns whether the current card is showing.
   */
  public boolean isCardShowing() {
    return currentCard != null && currentCard.isShowing();
  }
  
  /**
   * Returns whether any card is currently active or not.
   */
  public boolean hasCard() {
    return currentCard != null;
  }

  /**
   * Hides the current card and stops listening for location fixes.
   */
  public void deactivate() {
    if (currentCard != null) {
      if (currentCard.headerView != null) {
        // Keeps the header's detach from calling deactivate again while hide removes it.
        currentCard.headerView.setShouldDeactivateOnDetach(false);
      }
      currentCard.hide();
      currentCard = null;
    }
    // Cleared so the next session reports its first fix again.
    lastLocation = null;
    CompositeLocationProvider.getInstance().removeListener(this);
  }
  
  /**
   * Activates the given card. If a card is currently active, it is
   * hidden first; otherwise listening for location fixes starts again.
   */
  public void activate(LocationCardBase later) {
    // Replacing a card keeps the listener and lastLocation. Registration happens only when no card
    // was active.
    if (currentCard != null) {
      if (currentCard.headerView != null) {
        currentCard.headerView.setShouldDeactivateOnDetach(false);
      }
      currentCard.hide();
    } else {
      CompositeLocationProvider.getInstance().addListener(this);
    }

    currentCard = later;
    currentCard.show();
  }
  
  /**
   * Shows the current card again.
   */
  public void reshow() {
    if (currentCard != null) {
      // Hides and then shows the same card, which rebuilds its header and popup from its current
      // state.
      activate(currentCard);
    }
  }
  
  /** Dismisses the popup of the current card. */
  public void dismiss() {
    if (currentCard != null) {
      currentCard.dismissPopup();
    }
  }
  
  /**
   * Implementation of LocationFixListener. Only fixes with a good
   * accuracy are used, and only while a card is showing. A stale fix
   * deactivates the card; otherwise a report is sent for the first fix
   * and whenever the user moved far enough.
   *
   * @param ll the new point
   * @param sourceProvider the provider
   */
  @Override
  public void onLocationChanged(GeoPoint ll,
      LocationProvider sourceProvider) {
    LocationFix locationFix = sourceProvider.getLastAdjustedFix();
    // A fix with an accuracy of 100 is dropped. A fix with 99 passes.
    if (locationFix == null
        || LocationFix.accuracyOf(locationFix) >= maxAccuracyMeters) {
      return; // No fix or a bad accuracy.
    }
    
    if (!isCardShowing()) {
      return; // The header is no longer showing.
    }
    
    // A stale fix ends the whole session, not just this update.
    if ((System.currentTimeMillis() - locationFix.getTime()) / 60000 >= maxStalenessMinutes) {
      deactivate();
      return;
    }
    
    // Report if we moved far enough from the last reported fix.
    if (lastLocation != null) {
      // Only a move of at least 100 meters from the last reported fix sends an "o" report and
      // becomes the new reference.
      if (locationFix.distanceTo(lastLocation) >= minMoveMeters) {
        lastLocation = locationFix;
        currentCard.sendLocationReport(locationFix, null, currentCard, "o");
      } else if (locationFix.getAccuracy() < lastLocation.getAccuracy()) {
      }
    } else {
      lastLocation = locationFix;
      currentCard.sendLocationReport(locationFix, null, currentCard, "m");
    }
  }

  /**
   * Implementation of LocationFixListener. Any source event
   * deactivates the card.
   *
   * @param sourceEvent the id of the event
   * @param provider the provider of the event
   */
  @Override
  public void onSourceEvent(int sourceEvent, LocationProvider provider) {
    // Any source event ends the session, whatever its id.
    deactivate();
  }
  
  UiHost getUiController() {
    return uiController;
  }
}
