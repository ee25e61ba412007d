package app.overlay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.google.android.maps.dalrorio.vector.MapCamera;

import mapmodel.GeoPoint;

import org.junit.Test;

public class OverlayGroupTest {

  /** Answers touches as told and counts what reaches it. */
  private static class CountingOverlay extends Overlay {
    final boolean takes;
    int taps;
    int touchDowns;
    int releases;
    int layoutChanges;
    boolean redraw;

    CountingOverlay(boolean takes) {
      this.takes = takes;
    }

    @Override
    public void draw(com.google.android.maps.dalrorio.vector.GlRenderState state, MapCamera camera,
        com.google.android.maps.dalrorio.vector.RenderContext context) {
    }

    @Override
    public boolean onTap(float x, float y, GeoPoint point, MapCamera camera) {
      taps++;
      return takes;
    }

    @Override
    public boolean onTouchDown(float x, float y, MapCamera camera) {
      touchDowns++;
      return takes;
    }

    @Override
    public void releaseActive() {
      releases++;
    }

    @Override
    public boolean needsRedraw() {
      return redraw;
    }

    @Override
    public void onLayoutChanged() {
      layoutChanges++;
    }
  }

  @Test
  public void aTapStopsAtTheFirstOverlayThatTakesIt() {
    OverlayGroup group = new OverlayGroup();
    CountingOverlay first = new CountingOverlay(false);
    CountingOverlay second = new CountingOverlay(true);
    CountingOverlay third = new CountingOverlay(true);
    group.addOverlay(first);
    group.addOverlay(second);
    group.addOverlay(third);

    assertTrue(group.onTap(1, 2, null, null));
    assertEquals(1, first.taps);
    assertEquals(1, second.taps);
    assertEquals(0, third.taps);
  }

  @Test
  public void onlyThePressedOverlayIsReleasedAndOnlyOnce() {
    OverlayGroup group = new OverlayGroup();
    CountingOverlay missed = new CountingOverlay(false);
    CountingOverlay pressed = new CountingOverlay(true);
    group.addOverlay(missed);
    group.addOverlay(pressed);

    assertTrue(group.onTouchDown(5, 5, null));
    group.releaseActive();
    group.releaseActive();
    assertEquals(0, missed.releases);
    assertEquals(1, pressed.releases);
  }

  @Test
  public void layoutIsRedoneForEveryOverlayOnlyWhenTheStateChanges() {
    OverlayGroup group = new OverlayGroup();
    CountingOverlay old = new CountingOverlay(false);
    group.addOverlay(old);
    CountingOverlay added = new CountingOverlay(false);
    group.addOverlay(added);
    assertEquals(2, old.layoutChanges);
    assertEquals(1, added.layoutChanges);

    group.setState(true, false);
    group.setState(true, false);
    assertTrue(group.isShowing());
    assertEquals(2, added.layoutChanges);

    // A removed overlay is no longer told.
    group.removeOverlay(old);
    assertEquals(3, added.layoutChanges);
    assertEquals(3, old.layoutChanges);
    assertFalse(group.needsRedraw());
    added.redraw = true;
    assertTrue(group.needsRedraw());
  }
}
