package com.google.android.maps;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import standin.StandInServer;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

/**
 * The app's start as a user opens it: the application from the manifest, then the launcher
 * through create, start and resume. What the screen shows goes to a PNG file
 * (-Dstart.png=PATH, target/start-screen.png by default).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MapsActivityStartTest {

  @Test
  public void theLauncherOpensAndShowsItsFirstScreen() throws Exception {
    StandInServer.startHere();
    ActivityController<MapsActivity> controller =
        Robolectric.buildActivity(MapsActivity.class).setup();
    MapsActivity activity = controller.get();
    assertFalse(activity.isFinishing());
    // The map screen's bar names the app.
    assertEquals(activity.getString(com.google.android.apps.mapt.R.string.MAPS_APP_NAME),
        String.valueOf(activity.getActionBar().getTitle()));

    View decor = activity.getWindow().getDecorView();
    decor.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
        View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
    decor.layout(0, 0, 480, 800);
    Bitmap screen = Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888);
    decor.draw(new Canvas(screen));

    File png = new File(System.getProperty("start.png", "target/start-screen.png"));
    png.getAbsoluteFile().getParentFile().mkdirs();
    try (FileOutputStream out = new FileOutputStream(png)) {
      assertTrue(screen.compress(Bitmap.CompressFormat.PNG, 100, out));
    }
    System.out.println("First screen written to " + png.getAbsolutePath());
  }
}
