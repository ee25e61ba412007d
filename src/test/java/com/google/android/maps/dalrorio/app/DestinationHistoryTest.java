package com.google.android.maps.dalrorio.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import directions2.Place;
import geo.GeoPoint;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** Destinations predicted from the ones chosen before. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class DestinationHistoryTest {

  private static final GeoPoint HOME = new GeoPoint(48137000, 11575000);

  private static Place place(String title, int latE6, int lngE6) {
    return new Place("1 " + title + " Street", new GeoPoint(latE6, lngE6), title, null);
  }

  @Test
  public void oftenChosenPlacesComeFirstAndSurviveAReopen() {
    Context context = RuntimeEnvironment.getApplication();
    Place source = new Place((String) null, HOME, null, null);
    Place office = place("Office", 48150000, 11580000);
    Place gym = place("Gym", 48100000, 11500000);

    DestinationHistory history = new DestinationHistory(context);
    history.record(source, gym);
    history.record(source, office);
    history.record(source, office);
    history.record(source, office);

    List first = history.getSuggestions(HOME, 5);
    assertEquals(2, first.size());
    assertEquals("Office", ((Place) first.get(0)).getTitle());
    assertEquals("Gym", ((Place) first.get(1)).getTitle());
    history.close();

    List reopened = new DestinationHistory(context).getSuggestions(HOME, 1);
    assertEquals(1, reopened.size());
    assertEquals("Office", ((Place) reopened.get(0)).getTitle());
  }

  @Test
  public void aReopenLoadsTheNewestChoicesWhenThereAreMoreThan500() throws InterruptedException {
    Context context = RuntimeEnvironment.getApplication();
    Place source = new Place((String) null, HOME, null, null);

    DestinationHistory history = new DestinationHistory(context);
    // The entries are keyed by the wall clock's millisecond, so each waits for the next one.
    for (int i = 0; i < 500; i++) {
      Thread.sleep(1);
      history.record(source, place("Gym", 48100000, 11500000));
    }
    Thread.sleep(2);
    history.record(source, place("Office", 48150000, 11580000));
    history.close();

    List reopened = new DestinationHistory(context).getSuggestions(HOME, 5);
    assertEquals(2, reopened.size());
  }

  @Test
  public void theSamePlaceChosenAgainIsOneSuggestion() {
    Context context = RuntimeEnvironment.getApplication();
    Place source = new Place((String) null, HOME, null, null);

    DestinationHistory history = new DestinationHistory(context);
    history.record(source, place("Office", 48150000, 11580000));
    history.record(source, place("Office", 48150000, 11580000));

    List suggestions = history.getSuggestions(HOME, 5);
    assertEquals(1, suggestions.size());
    assertTrue(history.getSuggestions(HOME, 0).isEmpty());
  }
}
