package com.google.googlenav.ui.android;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import app.cache.BuildingManager;
import com.google.googlenav.common.Config;
import com.google.googlenav.ui.UiHost;
import geometry.Bounds;
import indoor.tiles.BuildingLoadListener;
import indoor.tiles.IndoorBuildingStore;
import model.EntityType;
import model.Event;
import model.OrientationEvent;

import java.util.Arrays;
import java.util.Collections;
import java.util.Locale;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The floor picker lists the selected building's floors, shows its level and takes a pick. */
@RunWith(RobolectricTestRunner.class)
@org.robolectric.annotation.Config(application = android.app.Application.class)
public class FloorPickerViewTest {

  private final EntityType id = new EntityType(7, 7);
  private final Bounds ground = new Bounds(id, 0);
  private final Bounds first = new Bounds(id, 1000);
  private Event building;
  private BuildingManager manager;
  private FloorPickerView picker;
  private int selectionChanges;
  private int refreshes;

  @Before
  public void setUp() {
    Config.getOrCreateInstance(RuntimeEnvironment.getApplication());
    // A store that has nothing cached and loads nothing: the test hands the building in.
    manager = BuildingManager.init(new IndoorBuildingStore(null, null, Locale.US,
        Config.getInstance().getClock()) {
      @Override
      public void enqueueRequest(EntityType buildingId, BuildingLoadListener listener) {
      }

      @Override
      public boolean isStale(EntityType buildingId) {
        return false;
      }

      @Override
      public Event getValidData(EntityType buildingId) {
        return null;
      }
    });
    building = new Event(id, Arrays.asList(
        new OrientationEvent(ground, Collections.singletonList(id)),
        new OrientationEvent(first, Collections.singletonList(id))), 0, Long.MAX_VALUE);
    manager.setKey(id);
    manager.onBuildingLoaded(id, 0, building);
    // The manager is shared: the map shows the ground floor, whatever an earlier test picked.
    manager.putResult(id, ground);

    Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    picker = new FloorPickerView(activity, null);
    activity.setContentView(picker);
    FloorPickerView.attach(picker, new UiHost() {
      @Override
      public void onSelectionChanged() {
        selectionChanges++;
      }

      @Override
      public void refresh() {
        refreshes++;
      }
    });
    picker.setIndoorState(manager);
  }

  @Test
  public void levelOfTheListedBuildingHighlightsItsRow() {
    assertEquals(2, picker.getAdapter().getCount());

    new FloorPickerLoadRunnable(picker, manager, building).run();
    shadowOf(Looper.getMainLooper()).idle();
    assertEquals(0, picker.selectedIndex);

    // A level looked up for a building the picker does not list changes nothing.
    picker.selectedIndex = -1;
    new FloorPickerLoadRunnable(picker, manager,
        new Event(new EntityType(8, 8), Collections.emptyList(), -1, Long.MAX_VALUE)).run();
    shadowOf(Looper.getMainLooper()).idle();
    assertEquals(-1, picker.selectedIndex);
  }

  @Test
  public void pickingAFloorShowsItsLevelAndTellsTheMapOnlyOfAChange() {
    picker.performItemClick(null, 1, 1);

    assertEquals(1, picker.selectedIndex);
    assertEquals(first, manager.getResult(id));
    assertEquals(1, selectionChanges);
    assertEquals(1, refreshes);

    picker.performItemClick(null, 1, 1);
    assertEquals(1, selectionChanges);
    assertEquals(2, refreshes);
  }
}
