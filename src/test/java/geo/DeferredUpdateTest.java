package geo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;

import task.RequestCallback;

import org.junit.Test;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * A deferred view update reaches its processor when the task runs, not when it is made, and is
 * applied as an indirect update.
 */
public class DeferredUpdateTest {

  @Test
  public void updateIsAppliedWhenTheTaskRuns() throws InterruptedException {
    final CountDownLatch done = new CountDownLatch(1);
    final Object[] seen = new Object[2];
    ViewUpdateProcessor processor = new ViewUpdateProcessor() {
      @Override
      public void reset() {
      }

      @Override
      public boolean process(ViewUpdate upinfo, boolean direct) {
        seen[0] = upinfo;
        seen[1] = direct;
        done.countDown();
        return true;
      }

      @Override
      public void flush() {
      }

      @Override
      public boolean canApply() {
        return true;
      }
    };
    RequestCallback callback = new RequestCallback(Runnable::run);
    ViewUpdate update = new ViewUpdate(null, null, true, false);

    DeferredUpdate task = new DeferredUpdate(processor, callback, update);
    assertEquals(1, done.getCount());

    callback.start();
    task.start();
    done.await(5, TimeUnit.SECONDS);
    assertSame(update, seen[0]);
    assertFalse((Boolean) seen[1]);
  }
}
