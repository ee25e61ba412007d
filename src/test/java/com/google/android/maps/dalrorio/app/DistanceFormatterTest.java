package com.google.android.maps.dalrorio.app;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * Distances shown on the navigation screen and spoken by the voice guidance, read from the app's
 * format strings.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class DistanceFormatterTest {

  private final DistanceFormatter formatter =
      new DistanceFormatter(RuntimeEnvironment.getApplication());

  @Test
  public void showsMetricDistancesInBothStyles() {
    assertEquals("1.2 km", formatter.formatDistance(1234, 0, false, 1));
    assertEquals("13km", formatter.formatDistance(12600, 0, true, 0));
    // Rounded to 50 from 300 m.
    assertEquals("450 m", formatter.formatDistance(437, 0, true, 1));
    assertEquals("", formatter.formatDistance(-1, 0, true, 1));
  }

  @Test
  public void showsFeetAndYardsBelowATenthOfAMile() {
    assertEquals("328 ft", formatter.formatDistance(100, 2, false, 1));
    assertEquals("110yd", formatter.formatDistance(100, 3, true, 0));
    assertEquals("0.6 mi", formatter.formatDistance(1000, 2, false, 1));
  }

  @Test
  public void speaksWholeKilometersWithTheirPluralForm() {
    assertEquals("In 1 kilometer", formatter.buildDistanceLabel(1000, 1).getText());
    assertEquals("In 2 kilometers", formatter.buildDistanceLabel(2400, 1).getText());
    // Between 1300 and 1849 m the fixed phrase is spoken.
    assertEquals("In one and a half kilometers",
        formatter.buildDistanceLabel(1500, 1).getText());
  }

  @Test
  public void speaksShortDistancesInTheChosenUnits() {
    assertEquals("In 100 meters", formatter.buildDistanceLabel(120, 1).getText());
    assertEquals("In 100 yards", formatter.buildDistanceLabel(120, 3).getText());
    assertEquals("In half a mile", formatter.buildDistanceLabel(800, 2).getText());
    assertEquals("In 3 miles", formatter.buildDistanceLabel(4500, 2).getText());
  }
}
