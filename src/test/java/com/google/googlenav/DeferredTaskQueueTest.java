package com.google.googlenav;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Deferred tasks handed to the background executor.
 */
public class DeferredTaskQueueTest {

  @BeforeClass
  public static void startExecutor() {
    ExecutorProvider.getExecutor().start();
  }

  private static DeferredTask recording(final String name, final List log,
      final CountDownLatch done, boolean requiresUiThread) {
    return new DeferredTask(requiresUiThread, false) {
      @Override
      public void execute() {
        log.add(name + "@" + Thread.currentThread().getName());
        done.countDown();
      }
    };
  }

  @Test
  public void runAllInBackgroundRunsQueuedTasksInOrderOffTheCallingThread() throws Exception {
    List log = Collections.synchronizedList(new ArrayList());
    CountDownLatch done = new CountDownLatch(2);
    DeferredTaskQueue.ensureQueue(StartupStage.ON_RESUME);
    DeferredTaskQueue.post(StartupStage.ON_RESUME, recording("a", log, done, false));
    DeferredTaskQueue.post(StartupStage.ON_RESUME, recording("b", log, done, false));
    assertEquals(0, log.size());

    DeferredTaskQueue.runAllInBackground(StartupStage.ON_RESUME, ExecutorProvider.getExecutor());

    assertTrue(done.await(5, TimeUnit.SECONDS));
    String a = (String) log.get(0);
    String b = (String) log.get(1);
    assertTrue(a.startsWith("a@"));
    assertTrue(b.startsWith("b@"));
    assertNotSame(Thread.currentThread().getName(), a.substring(2));
  }

  @Test
  public void runDelayedWithoutHandlerRunsUiTasksAtOnceAndTheRestInBackground()
      throws Exception {
    List log = Collections.synchronizedList(new ArrayList());
    CountDownLatch done = new CountDownLatch(2);
    DeferredTaskQueue.ensureQueue(StartupStage.ON_RESUME);
    DeferredTaskQueue.post(StartupStage.ON_RESUME, recording("background", log, done, false));
    DeferredTaskQueue.post(StartupStage.ON_RESUME, recording("ui", log, done, true));

    DeferredTaskQueue.runDelayed(StartupStage.ON_RESUME, null, 100L, 50L,
        ExecutorProvider.getExecutor(), 0L);

    // The UI task ran on this thread before runDelayed returned.
    assertEquals("ui@" + Thread.currentThread().getName(), log.get(0));
    assertTrue(done.await(5, TimeUnit.SECONDS));
    assertTrue(((String) log.get(1)).startsWith("background@"));
    assertTrue(!log.get(1).equals("background@" + Thread.currentThread().getName()));
  }
}
