package log;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.google.googlenav.android.UiThreadHandler;

import executor.DefaultThreadFactory;
import executor.SerialExecutor;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import task.RequestCallback;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class CoalescingTaskTest {

  static class CountingTask extends CoalescingTask {
    int runs;

    CountingTask(RequestCallback callback, UiThreadHandler handler) {
      super(callback, handler, false);
    }

    @Override
    protected void runDeferred() {
      runs++;
    }
  }

  private static void runAndWait(CountingTask task) throws InterruptedException {
    task.start();
    long deadline = System.currentTimeMillis() + 5000L;
    while (task.getState() != 0 && System.currentTimeMillis() < deadline) {
      Thread.sleep(5L);
    }
  }

  @Test
  public void triggersBeforeTheUiRunCoalesceIntoOneRun() throws Exception {
    RequestCallback callback = new RequestCallback(new SerialExecutor(new DefaultThreadFactory()));
    callback.start();
    CountingTask task = new CountingTask(callback, new UiThreadHandler());

    runAndWait(task);
    runAndWait(task);
    shadowOf(Looper.getMainLooper()).idle();
    assertEquals(1, task.runs);

    // Once the deferred run has happened, the next trigger posts a new one.
    runAndWait(task);
    shadowOf(Looper.getMainLooper()).idle();
    assertEquals(2, task.runs);
  }
}
