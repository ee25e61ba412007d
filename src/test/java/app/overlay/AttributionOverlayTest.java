package app.overlay;

import static org.junit.Assert.assertEquals;

import android.content.res.Resources;

import com.google.android.maps.dalrorio.vector.GlMemory;
import com.google.android.maps.dalrorio.vector.CameraPosition;
import com.google.android.maps.dalrorio.vector.GlRenderState;
import com.google.android.maps.dalrorio.vector.MapCamera;
import com.google.android.maps.dalrorio.vector.MapMode;
import com.google.android.maps.dalrorio.vector.RenderContext;
import com.google.android.maps.dalrorio.vector.RenderPacer;
import com.google.android.maps.dalrorio.vector.RenderPassInfo;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.HashSet;
import java.util.List;

import javax.microedition.khronos.opengles.GL10;

import mapmodel.GeoPoint;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class AttributionOverlayTest {

  /** Each format string asked for: its id, then its arguments. */
  private final List<List<Object>> formats = new ArrayList<List<Object>>();

  private int texturesMade;

  private final Resources resources = resources();

  private Resources resources() {
    Resources base = RuntimeEnvironment.getApplication().getResources();
    return new Resources(base.getAssets(), base.getDisplayMetrics(), base.getConfiguration()) {
      @Override
      public int getDimensionPixelSize(int id) {
        return 12;
      }

      @Override
      public String getString(int id, Object... args) {
        List<Object> format = new ArrayList<Object>(Arrays.asList(args));
        format.add(0, id);
        formats.add(format);
        return "Map data " + Arrays.toString(args);
      }
    };
  }

  private static HashSet<String> names(String... names) {
    return new HashSet<String>(Arrays.asList(names));
  }

  private static RenderContext context(final MapMode mode) {
    return new RenderContext() {
      @Override
      public MapMode getMode() {
        return mode;
      }

      @Override
      public int getDepth() {
        return 0;
      }

      @Override
      public RenderPassInfo getTexture() {
        return null;
      }
    };
  }

  @Test
  public void theTextNamesTheProvidersOfBothKindsAndTheYear() {
    AttributionOverlay overlay = new AttributionOverlay(resources);
    int year = Calendar.getInstance().get(Calendar.YEAR);

    overlay.updateText(names("A"), names("B"), 2011, MapMode.NORMAL);
    overlay.updateText(names(), names(), -1, MapMode.NORMAL);
    overlay.updateText(names("A"), names(), 2011, MapMode.NORMAL);
    overlay.updateText(names(), names("B"), 2011, MapMode.NORMAL);

    assertEquals(Arrays.asList(
        Arrays.asList(2131558668, 2011, 2011, "B", 2011, "A"),
        Arrays.asList(2131558667, year),
        Arrays.asList(2131558670, 2011, 2011, "A"),
        Arrays.asList(2131558669, 2011, 2011, "B")), formats);
  }

  @Test
  public void theTextureIsRedrawnOnlyWhenTheTextOrTheMapModeChanges() {
    GL10 gl = (GL10) Proxy.newProxyInstance(GL10.class.getClassLoader(),
        new Class<?>[] {GL10.class}, (proxy, method, args) -> {
          if (method.getName().equals("glGenTextures")) {
            ((int[]) args[1])[0] = ++texturesMade;
          }
          return method.getReturnType() == int.class ? 0 : null;
        });
    GlRenderState state = new GlRenderState(gl, new GlMemory(), new RenderPacer(() -> { }), null);
    MapCamera camera = new MapCamera(
        new CameraPosition(new GeoPoint(0, 0), 15f, 0f, 0f, 0f), 400, 600, 1f);
    AttributionOverlay overlay = new AttributionOverlay(resources);

    overlay.draw(state, camera, context(MapMode.NORMAL));
    assertEquals(0, texturesMade);

    overlay.updateText(names("A"), names(), 2011, MapMode.NORMAL);
    overlay.draw(state, camera, context(MapMode.NORMAL));
    overlay.updateText(names("A"), names(), 2011, MapMode.NORMAL);
    overlay.draw(state, camera, context(MapMode.NORMAL));
    assertEquals(1, texturesMade);

    overlay.draw(state, camera, context(MapMode.HYBRID));
    assertEquals(2, texturesMade);

    overlay.updateText(names("A", "C"), names(), 2011, MapMode.HYBRID);
    overlay.draw(state, camera, context(MapMode.HYBRID));
    assertEquals(3, texturesMade);
  }
}
