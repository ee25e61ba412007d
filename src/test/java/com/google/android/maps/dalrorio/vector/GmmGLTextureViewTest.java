package com.google.android.maps.dalrorio.vector;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import android.graphics.SurfaceTexture;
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
public class GmmGLTextureViewTest {

  private final AtomicInteger calls = new AtomicInteger();

  private GmmGLTextureView view;

  @Before
  public void setUp() {
    view = new GmmGLTextureView(RuntimeEnvironment.getApplication());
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
      view.setEGLConfigChooser(5, 6, 5, 0, 16, 0);
      fail();
    } catch (IllegalStateException expected) {
      // The render thread already runs with the first configuration.
    }
    try {
      view.setEGLContextClientVersion(2);
      fail();
    } catch (IllegalStateException expected) {
      // Likewise the context's version.
    }
  }

  @Test
  public void nothingIsDrawnWithoutATextureAndLosingItDoesNotWait() throws Exception {
    SurfaceTexture texture = new SurfaceTexture(0);
    view.onSurfaceTextureSizeChanged(texture, 200, 100);
    Thread.sleep(100);
    assertEquals(0, calls.get());
    // No surface is held, so this returns at once and lets the view release the texture.
    assertEquals(true, view.onSurfaceTextureDestroyed(texture));
    assertEquals(0, calls.get());
  }
}
