package com.google.android.maps.dalrorio.vector;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import android.opengl.GLSurfaceView;

import java.util.concurrent.atomic.AtomicInteger;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class GmmGLSurfaceViewTest {

  private final AtomicInteger calls = new AtomicInteger();

  private GmmGLSurfaceView view;

  @Before
  public void setUp() {
    view = new GmmGLSurfaceView(RuntimeEnvironment.getApplication());
    view.setRenderer(new GLSurfaceView.Renderer() {
      @Override
      public void onSurfaceCreated(GL10 gl, EGLConfig config) {
        calls.incrementAndGet();
      }

      @Override
      public void onSurfaceChanged(GL10 gl, int width, int height) {
        calls.incrementAndGet();
      }

      @Override
      public void onDrawFrame(GL10 gl) {
        calls.incrementAndGet();
      }
    });
  }

  @After
  public void tearDown() {
    view.onDetachedFromWindow();
  }

  @Test
  public void theConfigurationIsFixedOnceTheRendererIsSet() {
    try {
      view.setEGLConfigChooser(true);
      fail();
    } catch (IllegalStateException expected) {
      // The render thread already runs with the first configuration.
    }
  }

  @Test
  public void nothingIsDrawnWithoutASurfaceAndLosingItDoesNotWait() throws Exception {
    view.requestRender();
    view.surfaceChanged(view.getHolder(), 0, 200, 100);
    view.onPause();
    view.onResume();
    Thread.sleep(100);
    assertEquals(0, calls.get());
    // No surface is held, so this returns at once.
    view.surfaceDestroyed(view.getHolder());
    assertEquals(0, calls.get());
  }
}
