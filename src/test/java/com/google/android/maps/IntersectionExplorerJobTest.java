package com.google.android.maps;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.net.Uri;
import android.os.SystemClock;
import android.speech.tts.TextToSpeech;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.google.googlenav.intersectionexplorer.GestureOverlay;
import com.google.googlenav.intersectionexplorer.Intersection;

import java.util.List;

import labs.IntersectionExplorerLab;
import labs.LabsManager;

import mapdata.LabelFeature;
import mapmodel.GeoPoint;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowTextToSpeech;

/**
 * The intersection explorer lab on the vector map, at the crossing of the stand-in's Mill Lane
 * (west-east) and Park Row (south-north): the explorer loads the roads around the map's point
 * from the roads' tile store and a stroke from the middle of the map walks along a road to the
 * next intersection, which it announces with its distance.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class IntersectionExplorerJobTest {

  @Test
  public void aStrokeAlongARoadAnnouncesTheNextIntersection() throws Exception {
    AppStart.vectorDevice();
    ActivityController<MapsActivity> controller = AppStart.openMaps(null);
    MapsActivity activity = controller.get();
    AppStart.drawVectorFrame(activity);
    controller.newIntent(new Intent(Intent.ACTION_VIEW, Uri.parse("geo:37.7800,-122.4150?z=16")));
    assertTrue(AppStart.idleUntil(
        () -> activity.getController().getLayerContext().getZoom().getLevel() == 16));

    // The labs screen's tap on the lab (it finds the lab's row by its title, a hidden string).
    LabsManager.getInstance().enable(IntersectionExplorerLab.INSTANCE);
    GestureOverlay strokes = find((ViewGroup) activity.getView());

    // Once the roads around the crossing have loaded, a stroke northwards walks along Park Row to
    // its end, 333 m away, and one southwards back to the crossing; eastwards Mill Lane's end is
    // 439 m away, from where no road leads northeast.
    assertTrue(AppStart.idleUntil(() -> stroke(strokes, 0, -200).contains("333 meters to ")));
    assertTrue(stroke(strokes, 0, 200).contains("333 meters to "));
    assertTrue(stroke(strokes, 200, 0).contains("439 meters to "));
    assertEquals("northeast", stroke(strokes, 200, -200).get(1));
    AppStart.writePng(AppStart.draw(activity), "target/intersection-explorer.png");
  }

  /**
   * Walked south down Park Row to its corner with Mill Lane, which turns off only westwards: the
   * corner says that Mill Lane is on the right.
   */
  @Test
  public void aCornerSaysOnWhichSideTheOtherStreetTurnsOff() {
    Intersection corner = new Intersection(GeoPoint.fromLatLng(37.7800, -122.4150));
    Intersection north = new Intersection(GeoPoint.fromLatLng(37.7830, -122.4150));
    corner.addStreet(north,
        new LabelFeature(new String[] {"Park Row"}, null, null, null, 0, null, 0, 0, 0, null));
    corner.addStreet(new Intersection(GeoPoint.fromLatLng(37.7800, -122.4190)),
        new LabelFeature(new String[] {"Mill Lane"}, null, null, null, 0, null, 0, 0, 0, null));
    assertEquals("Park Row. Mill Lane on right", corner.describeRelativeTo(north));
  }

  /**
   * A finger drawn from the middle of the overlay by dx, dy and lifted; what is spoken then: for
   * the middle, for the direction, for the lift.
   */
  private static List<String> stroke(View overlay, int dx, int dy) {
    int x = overlay.getWidth() / 2;
    int y = overlay.getHeight() / 2;
    long down = SystemClock.uptimeMillis();
    int before = spoken().size();
    overlay.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
    overlay.dispatchTouchEvent(
        MotionEvent.obtain(down, down + 50, MotionEvent.ACTION_MOVE, x + dx, y + dy, 0));
    overlay.dispatchTouchEvent(
        MotionEvent.obtain(down, down + 100, MotionEvent.ACTION_UP, x + dx, y + dy, 0));
    return spoken().subList(before, spoken().size());
  }

  private static List<String> spoken() {
    TextToSpeech tts = ShadowTextToSpeech.getLastTextToSpeechInstance();
    return ((ShadowTextToSpeech) Shadow.extract(tts)).getSpokenTextList();
  }

  private static GestureOverlay find(ViewGroup map) {
    for (int i = 0; i < map.getChildCount(); i++) {
      if (map.getChildAt(i) instanceof GestureOverlay) {
        return (GestureOverlay) map.getChildAt(i);
      }
    }
    throw new AssertionError("no gesture overlay");
  }
}
