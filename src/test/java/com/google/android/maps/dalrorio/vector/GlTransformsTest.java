package com.google.android.maps.dalrorio.vector;

import static org.junit.Assert.assertEquals;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;
import javax.microedition.khronos.opengles.GL10;
import mapmodel.GeoPoint;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class GlTransformsTest {

  private static final int WORLD = 1 << 30;

  /** The arguments of every glTranslatef call. */
  private final List<float[]> translations = new ArrayList<float[]>();

  private GlRenderState state() {
    GL10 gl = (GL10) Proxy.newProxyInstance(GL10.class.getClassLoader(),
        new Class<?>[] {GL10.class}, (proxy, method, args) -> {
          if (method.getName().equals("glTranslatef")) {
            translations.add(new float[] {(Float) args[0], (Float) args[1], (Float) args[2]});
          }
          Class<?> type = method.getReturnType();
          return type == int.class ? 0 : type == boolean.class ? false : null;
        });
    return new GlRenderState(gl, new GlMemory(), new RenderPacer(() -> { }), null);
  }

  @Test
  public void wrappedTransformTakesTheCopyOfThePointNearTheEye() {
    GlRenderState state = state();
    // Looking straight down just west of the date line; the origin lies just east of it.
    MapCamera camera = new MapCamera(
        new CameraPosition(new GeoPoint(WORLD - 1000, 5000), 15f, 0f, 0f, 0f), 400, 600, 1f);
    GeoPoint origin = new GeoPoint(1000, 5000);

    GlTransforms.applyWrappedTransform(state, camera, origin, 1f);
    GlTransforms.apply(state, camera, origin, 1f);

    float drawScale = camera.getDrawScale();
    // 2000 units east of the eye, not most of the world to the west.
    assertEquals(2000 * drawScale, translations.get(0)[0], 1f);
    assertEquals((2000 - WORLD) * drawScale, translations.get(1)[0], 1f);
    assertEquals(translations.get(1)[1], translations.get(0)[1], 0f);
  }
}
