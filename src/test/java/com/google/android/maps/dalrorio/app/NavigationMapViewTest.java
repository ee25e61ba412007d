package com.google.android.maps.dalrorio.app;

import static org.junit.Assert.assertEquals;

import com.google.googlenav.common.Config;

import directions2.DirectionsStep;
import directions2.Place;
import directions2.StepAnnotation;
import directions2.StepParams;
import directions2.Trip;
import geo.Polyline;
import mapdata.LabelFeature;
import mapmodel.GeoPoint;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The labels that the navigation map puts along a trip. */
@RunWith(RobolectricTestRunner.class)
public class NavigationMapViewTest {

  private static DirectionsStep step(int point, int index, String text) {
    StepParams p = new StepParams(new GeoPoint(0, 0), 0, 0, 0, point, 0, 0, 1f, 1f, "", "", "",
        "", new ArrayList(Arrays.asList(new StepAnnotation(StepAnnotation.PRIMARY_TYPE, text,
            null, null, null, false))), new ArrayList(), new ArrayList());
    return DirectionsStep.create(p, index, 1, 0);
  }

  @Test
  public void aStepsTextLabelsTheRoadToTheNextStep() {
    Trip trip = Trip.create(1, 0, new Place((String) null, new geo.GeoPoint(0, 0), null, "a"),
        new Place((String) null, new geo.GeoPoint(0, 1), null, "b"),
        new DirectionsStep[] {step(0, 0, "Main St"), step(1, 1, "Park Row")},
        Polyline.fromPoints(new GeoPoint(0, 0), new GeoPoint(1000, 0)), "t", 0, null, 0, null);
    List<LabelFeature> labels = new ArrayList<LabelFeature>();
    Config.getOrCreateInstance(RuntimeEnvironment.getApplication());
    new NavigationMapView(RuntimeEnvironment.getApplication()) {
      @Override
      public void setImportantLabelFeatures(List features) {
        labels.addAll(features);
      }
    }.setTripLabels(trip);

    assertEquals(1, labels.size());
    assertEquals("Main St", labels.get(0).getName(0));
  }
}
