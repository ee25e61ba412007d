package com.google.googlenav.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import geo.ZoomLevel;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

public class BaseMapLayerTest {

  /** Records the hooks the base class calls, with the flags as each hook sees them. */
  private static class RecordingLayer extends BaseMapLayer {
    final List<String> calls = new ArrayList<String>();

    RecordingLayer() {
      super(null);
    }

    void setState(boolean running, boolean finished) {
      this.running = running;
      this.finished = finished;
    }

    @Override
    protected void onPrepare() {
      calls.add("prepare");
    }

    @Override
    protected void onStop() {
      calls.add("stop running=" + running + " finished=" + finished);
    }

    @Override
    protected void onStartWith(ZoomLevel zoom, int x, int y) {
      calls.add("start " + zoom.getLevel() + " " + x + " " + y);
    }

    @Override
    public boolean isActive() {
      return running;
    }

    @Override
    public int zoomScale(int scale) {
      return scale;
    }

    @Override
    public void offsetPoint(android.graphics.Point point) {
    }
  }

  @Test
  public void startPreparesBeforeStartingAndLeavesTheFlagsToTheLayer() {
    RecordingLayer layer = new RecordingLayer();
    layer.start(ZoomLevel.of(12), 3, 4);
    assertEquals(2, layer.calls.size());
    assertEquals("prepare", layer.calls.get(0));
    assertEquals("start 12 3 4", layer.calls.get(1));
    assertFalse(layer.isActive());
    layer.unregister();
  }

  @Test
  public void stopActsOnlyWhileRunningAndClearsBothFlagsFirst() {
    RecordingLayer layer = new RecordingLayer();
    layer.setState(false, true);
    layer.stop();
    assertEquals(0, layer.calls.size());
    assertEquals(true, layer.isFinished());

    layer.setState(true, true);
    layer.stop();
    assertEquals(1, layer.calls.size());
    assertEquals("stop running=false finished=false", layer.calls.get(0));
    assertFalse(layer.isFinished());
    assertFalse(layer.canStart());
    layer.unregister();
  }
}
