package com.google.android.maps;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.app.Dialog;
import android.app.Service;
import android.content.ComponentName;
import android.content.ContentProvider;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ConfigurationInfo;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.google.android.apps.mapt.R;
import com.google.android.maps.dalrorio.vector.FrameListener;
import com.google.android.maps.dalrorio.vector.MapCamera;
import com.google.android.maps.dalrorio.vector.RenderSettings;
import com.google.android.maps.dalrorio.vector.VectorMapView;

import com.google.googlenav.prefetch.android.PrefetcherService;
import com.google.googlenav.ui.wizard.TermsDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import standin.StandInServer;

/**
 * The device's part of the app's start, which Robolectric does not do, and the first frame: the
 * server's stand-in started, the manifest's content providers created before the first activity
 * as a process start creates them, the bound services' binders handed over, then the launcher
 * opened, drawn once and its start tasks run, and the terms that it offers taken as a user takes
 * them. The app keeps its state in statics, as a process does, so a test class that opens it
 * (named ...StartTest or ...JobTest) runs in a Java process of its own and opens it once.
 */
public final class AppStart {

  private static final int WIDTH = 480;
  private static final int HEIGHT = 800;

  private AppStart() {
  }

  /**
   * The process's start: the stand-in server, the providers and the bound services, on a fresh
   * install (the map screen offers the app's terms first).
   */
  public static void startProcess() throws Exception {
    StandInServer.startHere();
    Application app = RuntimeEnvironment.getApplication();
    ProviderInfo[] providers = app.getPackageManager()
        .getPackageInfo(app.getPackageName(), PackageManager.GET_PROVIDERS).providers;
    for (ProviderInfo info : providers) {
      Robolectric.buildContentProvider(
          Class.forName(info.name).asSubclass(ContentProvider.class)).create(info);
    }
    bindable(PrefetcherService.class);
  }

  /** Hands the service's own binder to those that bind to it, as the device does. */
  public static <T extends Service> T bindable(Class<T> serviceClass) {
    Application app = RuntimeEnvironment.getApplication();
    Intent intent = new Intent(app, serviceClass);
    T service = Robolectric.buildService(serviceClass, intent).create().get();
    shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(intent,
        new ComponentName(app, serviceClass), service.onBind(intent));
    return service;
  }

  /**
   * Opens the launcher with the intent (null for the launcher's own), draws it, runs the start,
   * and the user takes the app's terms that it offers (acceptTerms).
   */
  public static ActivityController<MapsActivity> openMaps(Intent intent) throws Exception {
    return openMaps(intent, true);
  }

  /** As above, with the terms taken or still offered. */
  public static ActivityController<MapsActivity> openMaps(Intent intent, boolean takeTerms)
      throws Exception {
    startProcess();
    ActivityController<MapsActivity> controller =
        Robolectric.buildActivity(MapsActivity.class, intent).setup();
    draw(controller.get());
    // The first frame posts the start tasks, which run on the main thread in steps.
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
    if (takeTerms) {
      acceptTerms();
    }
    return controller;
  }

  /**
   * The user takes the app's terms that the map screen offers: their page loads, which lets the
   * user choose, and the user accepts; the terms' dialog.
   */
  public static Dialog acceptTerms() throws InterruptedException {
    assertTrue(idleUntil(() -> FriendsListJobTest.shown(TermsDialog.class) != null));
    Dialog terms = FriendsListJobTest.shown(TermsDialog.class);
    WebView page = (WebView) terms.findViewById(R.id.webView);
    shadowOf(page).getWebViewClient().onPageFinished(page, null);
    terms.findViewById(R.id.button2).performClick();
    return terms;
  }

  /** A GPS fix at the point, of the accuracy in metres, as the device's location manager gives it. */
  public static void gpsFix(double latitude, double longitude, float accuracy) {
    Location fix = new Location(LocationManager.GPS_PROVIDER);
    fix.setLatitude(latitude);
    fix.setLongitude(longitude);
    fix.setAccuracy(accuracy);
    fix.setTime(System.currentTimeMillis());
    fix.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
    shadowOf((LocationManager) RuntimeEnvironment.getApplication()
        .getSystemService(Context.LOCATION_SERVICE)).simulateLocation(fix);
  }

  /** The device's configuration names OpenGL ES 2.0, so the map screen opens the vector map. */
  public static void vectorDevice() {
    ConfigurationInfo gl = new ConfigurationInfo();
    gl.reqGlEsVersion = 0x20000;
    shadowOf((ActivityManager) RuntimeEnvironment.getApplication()
        .getSystemService(Context.ACTIVITY_SERVICE)).setDeviceConfigurationInfo(gl);
  }

  /**
   * The vector map's frame, which Robolectric's GL does not draw: the renderer's camera, on a
   * surface of the map view's size, moves on as at each frame (a camera at rest tells the map the
   * tiles in view), and its frame listeners are told of it as the renderer tells them after a
   * frame; the first posts the start tasks.
   */
  public static void drawVectorFrame(MapsActivity activity) throws Exception {
    VectorMapView map = (VectorMapView) ((ViewGroup) activity.getView()).getChildAt(0);
    Field cameraField = RenderSettings.class.getDeclaredField("camera");
    cameraField.setAccessible(true);
    MapCamera camera = (MapCamera) cameraField.get(map.getRenderer());
    camera.setViewport(map.getWidth(), map.getHeight(),
        map.getResources().getDisplayMetrics().density);
    map.getController().getRenderFlags(camera);
    Field listeners = RenderSettings.class.getDeclaredField("frameListeners");
    listeners.setAccessible(true);
    for (Object listener : ((List<?>) listeners.get(map.getRenderer())).toArray()) {
      ((FrameListener) listener).onFrameDrawn(true);
    }
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
  }

  /** Lays out and draws the activity's window, as a frame on a 480x800 screen. */
  public static Bitmap draw(Activity activity) {
    return draw(activity.getWindow().getDecorView());
  }

  /** The same for a dialog's window. */
  public static Bitmap draw(Dialog dialog) {
    return draw(dialog.getWindow().getDecorView());
  }

  /** What the user sees: the dialog's window drawn over the activity's. */
  public static Bitmap draw(Activity activity, Dialog over) {
    Bitmap screen = draw(activity);
    new Canvas(screen).drawBitmap(draw(over), 0, 0, null);
    return screen;
  }

  private static Bitmap draw(View decor) {
    decor.measure(View.MeasureSpec.makeMeasureSpec(WIDTH, View.MeasureSpec.EXACTLY),
        View.MeasureSpec.makeMeasureSpec(HEIGHT, View.MeasureSpec.EXACTLY));
    decor.layout(0, 0, WIDTH, HEIGHT);
    Bitmap screen = Bitmap.createBitmap(WIDTH, HEIGHT, Bitmap.Config.ARGB_8888);
    decor.draw(new Canvas(screen));
    return screen;
  }

  /** Writes the screen to a PNG file. */
  public static File writePng(Bitmap screen, String path) throws IOException {
    File png = new File(path);
    png.getAbsoluteFile().getParentFile().mkdirs();
    try (FileOutputStream out = new FileOutputStream(png)) {
      screen.compress(Bitmap.CompressFormat.PNG, 100, out);
    }
    return png;
  }

  /** A finger put on the view at (x, y) and drawn 120 pixels to the left in four moves. */
  public static void dragLeft(View view, int x, int y) {
    long down = SystemClock.uptimeMillis();
    view.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
    for (int step = 1; step <= 4; step++) {
      view.dispatchTouchEvent(MotionEvent.obtain(down, down + 20 * step, MotionEvent.ACTION_MOVE,
          x - 30 * step, y, 0));
    }
    view.dispatchTouchEvent(MotionEvent.obtain(down, down + 100, MotionEvent.ACTION_UP, x - 120, y,
        0));
  }

  /** The back key pressed and let go on the dialog, the window that has the focus. */
  public static void pressBack(Dialog dialog) {
    dialog.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
    dialog.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
    shadowOf(Looper.getMainLooper()).idle();
  }

  /** The back key pressed and let go on the map screen, to the view that has the focus. */
  public static void pressBack(MapsActivity maps) {
    maps.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
    maps.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
    shadowOf(Looper.getMainLooper()).idle();
  }

  /**
   * Runs the main thread's tasks until the condition holds, while the dispatcher's answers come
   * in; false when it still does not hold after ten seconds.
   */
  public static boolean idleUntil(BooleanSupplier condition) throws InterruptedException {
    long end = System.currentTimeMillis() + 10000;
    while (!condition.getAsBoolean()) {
      if (System.currentTimeMillis() > end) {
        return false;
      }
      shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
      Thread.sleep(20);
    }
    return true;
  }
}
