package animation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.google.android.maps.dalrorio.vector.GlMemory;
import com.google.android.maps.dalrorio.vector.GlRenderState;
import com.google.android.maps.dalrorio.vector.RenderPacer;

import java.lang.reflect.Proxy;
import java.time.Duration;

import javax.microedition.khronos.opengles.GL10;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowSystemClock;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class AttributeStackTest {

  private final GlRenderState state = new GlRenderState(
      (GL10) Proxy.newProxyInstance(GL10.class.getClassLoader(), new Class<?>[] {GL10.class},
          (proxy, method, args) -> method.getReturnType() == int.class ? 0 : null),
      new GlMemory(), new RenderPacer(() -> { }), null);

  private void frameAfter(long millis) {
    ShadowSystemClock.advanceBy(Duration.ofMillis(millis));
    state.startFrame();
  }

  @Test
  public void aMoveRunsFromItsFirstFrameAndAsksForFramesUntilItArrives() {
    AttributeStack offset = new AttributeStack(100L);
    offset.set(10, 30);
    offset.animateTo(10, 130);

    frameAfter(0);
    offset.update(state);
    assertEquals(30f, offset.getY(), 0f);

    frameAfter(25);
    offset.update(state);
    assertEquals(55f, offset.getY(), 0f);
    assertTrue(state.isDirty());

    frameAfter(100);
    offset.update(state);
    assertEquals(130f, offset.getY(), 0f);
    assertEquals(10f, offset.getX(), 0f);
    assertFalse(state.isDirty());
  }

  @Test
  public void aMoveToWhereItIsGoingKeepsItsCourse() {
    AttributeStack offset = new AttributeStack(100L);
    offset.set(0, 0);
    offset.animateTo(0, 100);
    frameAfter(0);
    offset.update(state);
    frameAfter(50);
    offset.update(state);

    offset.animateTo(0, 100);
    frameAfter(25);
    offset.update(state);
    assertEquals(75f, offset.getY(), 0f);
  }
}
