package com.google.android.maps;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * The app's start as a user opens it: the application from the manifest, the device's part of
 * the start (AppStart), then the launcher through create, start and resume. What the screen
 * shows goes to a PNG file (-Dstart.png=PATH, target/start-screen.png by default).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MapsActivityStartTest {

  @Test
  public void theLauncherOpensAndShowsItsFirstScreen() throws Exception {
    MapsActivity activity = AppStart.openMaps(null).get();
    assertFalse(activity.isFinishing());
    // The map screen's bar names the app.
    assertEquals(activity.getString(com.google.android.apps.mapt.R.string.MAPS_APP_NAME),
        String.valueOf(activity.getActionBar().getTitle()));

    File png = AppStart.writePng(AppStart.draw(activity),
        System.getProperty("start.png", "target/start-screen.png"));
    System.out.println("First screen written to " + png.getAbsolutePath());
  }
}
