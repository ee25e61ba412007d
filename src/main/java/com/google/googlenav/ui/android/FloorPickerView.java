package com.google.googlenav.ui.android;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ListView;

import app.cache.BuildingManager;
import app.cache.ManagerObserver;
import com.google.googlenav.ui.UiHost;
import geo.GeoPoint;
import geometry.Bounds;
import location2.LocationFixListener;
import location2.LocationProvider;
import model.Event;
import model.OrientationEvent;

import java.util.HashSet;
import java.util.Set;

/**
 * Lists the floors of the building that {@link BuildingManager} has selected, one row per floor
 * through {@link FloorPickerAdapter}. The picker fades out when the building goes away and is
 * listed again once the fade has finished.
 */
public class FloorPickerView extends ListView implements ManagerObserver, LocationFixListener {

  private static final long FADE_DURATION = 300;

  /**
   * Row of the floor the map shows, -1 for none. Counts the "no floor" row when there is one.
   */
  int selectedIndex = -1;

  /**
   * Row of the floor the user is on, -1 for none.
   */
  int currentIndex = -1;

  /**
   * Ids of the floors that get a badge.
   */
  final Set highlightedIds = new HashSet();

  /**
   * The building whose floors are wanted, and the one whose floors are listed now.
   */
  private Event building;
  Event listed;

  /**
   * The map screen the picker belongs to, told when the user picks another floor; null until
   * {@link #attach} joins them.
   */
  UiHost controller;

  public FloorPickerView(Context context, AttributeSet attrs) {
    super(context, attrs);
    setOnItemClickListener(new FloorPickerItemClickListener(this));
  }

  /**
   * Joins the picker to the map screen it belongs to.
   */
  static void attach(FloorPickerView picker, UiHost host) {
    picker.controller = host;
  }

  /**
   * Follows the manager's selected building from now on.
   */
  public void setIndoorState(BuildingManager manager) {
    manager.addObserver(this);
    update(manager);
  }

  /**
   * Takes the manager's selected building. A building that replaces a listed one is shown only
   * after the listed one has faded out.
   */
  void update(BuildingManager manager) {
    building = manager.getBuilding();
    if (building != listed && building != null && listed != null
        && getVisibility() == View.VISIBLE) {
      Animation fadeOut = new AlphaAnimation(1f, 0f);
      fadeOut.setDuration(FADE_DURATION);
      fadeOut.setAnimationListener(new FloorPickerHideAnimationListener(this));
      startAnimation(fadeOut);
    } else {
      refresh();
    }
  }

  /**
   * Lists the wanted building's floors, or hides the picker when there is none, and restyles
   * the rows.
   */
  void refresh() {
    if (building != listed) {
      listed = building;
      selectedIndex = -1;
      currentIndex = -1;
      setAdapter(building == null ? null : new FloorPickerAdapter(this, getContext(), building));
      if (building == null) {
        if (getVisibility() == View.VISIBLE) {
          Animation fadeOut = new AlphaAnimation(1f, 0f);
          fadeOut.setDuration(FADE_DURATION);
          fadeOut.setAnimationListener(new FloorPickerVisibilityAnimationListener(this));
          startAnimation(fadeOut);
        }
        return;
      }
      setVisibility(View.VISIBLE);
      Animation fadeIn = new AlphaAnimation(0f, 1f);
      fadeIn.setDuration(FADE_DURATION);
      startAnimation(fadeIn);
    } else if (getAdapter() != null) {
      ((FloorPickerAdapter) getAdapter()).notifyDataSetChanged();
    }
  }

  /**
   * Whether the request is for the building listed now, so that a level looked up for it still
   * applies.
   */
  boolean isListed(Event request) {
    return listed != null && request != null && listed.getId().equals(request.getId());
  }

  /** Shows the level on the UI thread. */
  void showLevel(Bounds level) {
    post(new FloorPickerShowRunnable(this, level));
  }

  /**
   * Highlights the row of the level that the map shows; a level that the listed building lacks,
   * or none, highlights no row.
   */
  void show(Bounds level) {
    selectedIndex = -1;
    if (listed != null && level != null) {
      selectedIndex = listed.getLevels().indexOf(listed.getLevel(level));
    }
    refresh();
  }

  /**
   * Takes the row the user picked; a floor's level becomes the one the map shows of the listed
   * building.
   */
  void setSelectedIndex(int position) {
    selectedIndex = position;
    FloorPickerItem item = (FloorPickerItem) getItemAtPosition(position);
    if (item != null && item.getFloor() != null && BuildingManager.getInstance() != null) {
      OrientationEvent level = (OrientationEvent) listed.getLevels().get(position);
      BuildingManager.getInstance().putResult(listed.getId(), level.getBounds());
    }
    refresh();
  }

  // The manager calls these on its loading threads; the picker changes on the UI thread.

  @Override
  public void onBuildingChanged(BuildingManager source, Event information) {
    post(new FloorPickerUpdateRunnable(this, source));
    if (information != null) {
      post(new FloorPickerLoadRunnable(this, source, information));
    }
  }

  @Override
  public void onRebuilt(BuildingManager source) {
    post(new FloorPickerUpdateRunnable(this, source));
  }

  @Override
  public void computePriority(BuildingManager source) {
    post(new FloorPickerUpdateRunnable(this, source));
  }

  /**
   * A fix carries no floor, so it changes nothing here.
   */
  @Override
  public void onLocationChanged(GeoPoint newLocation, LocationProvider provider) {
  }

  @Override
  public void onSourceEvent(int event, LocationProvider provider) {
  }
}
