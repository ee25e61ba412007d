package com.google.googlenav.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import geo.GeoPoint;
import geo.LayerServices;
import geo.RouteRequest;
import geo.ZoomLevel;
import graphics.DrawingCanvas;
import graphics.Glyph;
import graphics.FontPaint;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The scale bar: the longest metric and imperial steps that fit its width, and their labels.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class ScaleBarTest {

  /** The texts drawn on top (the last of each five draws) and the rectangles filled. */
  private final List<String> labels = new ArrayList<String>();
  private final List<int[]> rects = new ArrayList<int[]>();
  private int stringCalls;

  private final DrawingCanvas canvas = new DrawingCanvas() {
    @Override
    public void setColor(int argb) {
    }

    @Override
    public void setPaint(FontPaint paint) {
    }

    @Override
    public void fillRect(int x, int y, int width, int height) {
      rects.add(new int[] {x, y, width, height});
    }

    @Override
    public void drawRect(int x, int y, int width, int height) {
    }

    @Override
    public void drawString(String text, int x, int y) {
      // Each label is drawn four times shifted as its outline, then once on top.
      if (++stringCalls % 5 == 0) {
        labels.add(text);
      }
    }

    @Override
    public void drawGlyph(Glyph glyph, int x, int y) {
    }
  };

  @Before
  public void setUp() {
    com.google.googlenav.common.Config config =
        com.google.googlenav.common.Config.getOrCreateInstance(RuntimeEnvironment.getApplication());
    String[] strings = new String[1600];
    // The label templates of strings 250 to 253.
    strings[246] = "{0} ft";
    strings[247] = "{0} km";
    strings[248] = "{0} m";
    strings[249] = "{0} mi";
    config.setStrings(strings);
  }

  @After
  public void dropStrings() {
    com.google.googlenav.common.Config.getInstance().setStrings(null);
  }

  private static LayerServices mapAt(int zoom) {
    LayerServices services = new LayerServices(0, 0, 0, 480, 800, 0);
    services.setRequest(new RouteRequest(new GeoPoint(0, 0), ZoomLevel.of(zoom), 0));
    return services;
  }

  @Test
  public void shortDistancesAreLabelledInFeetAndMeters() {
    ScaleBar bar = new ScaleBar();
    // At zoom 15 on the equator a pixel is about 4.8 m, so the 120 pixels of the bar span about
    // 570 m or 1,880 ft.
    bar.updateScale(mapAt(15), false);
    bar.draw(canvas, false);

    assertEquals(2, labels.size());
    assertEquals("1000 ft", labels.get(0));
    assertEquals("500 m", labels.get(1));
  }

  @Test
  public void longDistancesAreLabelledInWholeMilesAndKilometers() {
    ScaleBar bar = new ScaleBar();
    // About 4,600 m or 15,000 ft: 2 km and 2 mi are the longest steps that fit.
    bar.updateScale(mapAt(12), false);
    bar.draw(canvas, false);

    assertEquals("2 mi", labels.get(0));
    assertEquals("2 km", labels.get(1));
  }

  @Test
  public void theTicksStandWhereTheirStepsEndOnTheMap() {
    ScaleBar bar = new ScaleBar();
    bar.updateScale(mapAt(15), false);
    bar.draw(canvas, false);

    // The black pass is the last four rectangles: the left end, the line and the two ticks. 500 m
    // is about 105 pixels and 1000 ft about 64 pixels from the left end.
    int[] line = rects.get(5);
    int[] imperialTick = rects.get(6);
    int[] metricTick = rects.get(7);
    int left = rects.get(4)[0];
    assertTrue(Math.abs(metricTick[0] - left - 105) <= 1);
    assertTrue(Math.abs(imperialTick[0] - left - 64) <= 1);
    // The line runs to the end of the longer tick.
    assertEquals(metricTick[0] + metricTick[2], line[0] + line[2]);
    // The imperial tick rises above the line's centre, the metric one hangs below it.
    assertTrue(imperialTick[1] < metricTick[1]);
  }

  @Test
  public void withoutAMapNothingIsDrawn() {
    ScaleBar bar = new ScaleBar();
    bar.updateScale(mapAt(15), false);
    bar.updateScale(null, false);
    bar.draw(canvas, false);

    assertTrue(rects.isEmpty());
    assertTrue(labels.isEmpty());
  }
}
