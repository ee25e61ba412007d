package task;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import executor.DefaultThreadFactory;
import executor.SerialExecutor;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.Before;
import org.junit.Test;

/**
 * Scheduling rules of {@link RequestTask} on a {@link RequestCallback}.
 */
public class RequestTaskTest {

  private RequestCallback callback;

  @Before
  public void setUp() {
    callback = new RequestCallback(new SerialExecutor(new DefaultThreadFactory()));
    callback.start();
  }

  @Test
  public void delayedTaskRunsOnlyAfterItsDelay() throws Exception {
    final CountDownLatch ran = new CountDownLatch(1);
    final long[] ranAt = new long[1];
    RequestTask task = new RequestTask(callback, new Runnable() {
      @Override
      public void run() {
        ranAt[0] = System.currentTimeMillis();
        ran.countDown();
      }
    });
    task.setDelay(200L);
    long started = System.currentTimeMillis();
    task.start();
    assertEquals(1, task.getState());
    assertTrue(task.getNextRunTime() >= started + 200L);

    assertTrue(ran.await(5, TimeUnit.SECONDS));
    assertTrue(ranAt[0] - started >= 200L);
    Thread.sleep(50L);
    assertEquals(0, task.getState());
    assertEquals(0L, task.getNextRunTime());
  }

  @Test
  public void startingAWaitingTaskAgainMovesItToTheNewTime() throws Exception {
    final CountDownLatch ran = new CountDownLatch(1);
    RequestTask task = new RequestTask(callback, new Runnable() {
      @Override
      public void run() {
        ran.countDown();
      }
    });
    task.setDelay(60000L);
    task.start();
    task.setDelay(0L);
    task.start();
    assertTrue(ran.await(5, TimeUnit.SECONDS));
  }

  @Test
  public void cancelledTaskDoesNotRun() throws Exception {
    final AtomicInteger runs = new AtomicInteger();
    RequestTask task = new RequestTask(callback, new Runnable() {
      @Override
      public void run() {
        runs.incrementAndGet();
      }
    });
    task.setDelay(100L);
    task.start();
    task.cancel();
    assertEquals(0, task.getState());
    Thread.sleep(300L);
    assertEquals(0, runs.get());
  }

  @Test
  public void periodicTaskRepeatsUntilCancelled() throws Exception {
    final CountDownLatch threeRuns = new CountDownLatch(3);
    final AtomicInteger runs = new AtomicInteger();
    RequestTask task = new RequestTask(callback, new Runnable() {
      @Override
      public void run() {
        runs.incrementAndGet();
        threeRuns.countDown();
      }
    });
    task.setPeriod(30L);
    task.start();
    assertTrue(threeRuns.await(5, TimeUnit.SECONDS));
    task.cancel();
    Thread.sleep(60L);
    int afterCancel = runs.get();
    Thread.sleep(150L);
    assertEquals(afterCancel, runs.get());
    assertEquals(0, task.getState());
  }

  @Test
  public void runThatComesLaterThanTheTimeoutIsSkipped() throws Exception {
    final AtomicInteger runs = new AtomicInteger();
    RequestTask late = new RequestTask(callback, new Runnable() {
      @Override
      public void run() {
        runs.incrementAndGet();
      }
    });
    late.setTimeout(1000L);
    // Due five seconds ago, so it reaches the executor well past its timeout.
    late.scheduleAt(System.currentTimeMillis() - 5000L);
    late.start();

    final CountDownLatch marker = new CountDownLatch(1);
    new TaskRunner(callback, new Runnable() {
      @Override
      public void run() {
        marker.countDown();
      }
    }).start();
    assertTrue(marker.await(5, TimeUnit.SECONDS));
    assertEquals(0, runs.get());
    assertEquals(0, late.getState());
  }

  @Test
  public void tasksWaitUntilTheCallbackIsStarted() throws Exception {
    RequestCallback idle = new RequestCallback(new SerialExecutor(new DefaultThreadFactory()));
    final CountDownLatch ran = new CountDownLatch(1);
    new TaskRunner(idle, new Runnable() {
      @Override
      public void run() {
        ran.countDown();
      }
    }).start();
    assertFalse(ran.await(200, TimeUnit.MILLISECONDS));
    idle.start();
    assertTrue(ran.await(5, TimeUnit.SECONDS));
  }

  @Test
  public void subclassWorkRunsAtTheGivenPriority() throws Exception {
    final CountDownLatch ran = new CountDownLatch(1);
    final int[] priority = new int[1];
    TaskRunner task = new TaskRunner(callback) {
      @Override
      protected void execute() {
        priority[0] = Thread.currentThread().getPriority();
        ran.countDown();
      }
    };
    task.setPriority(Thread.MIN_PRIORITY);
    task.start();
    assertTrue(ran.await(5, TimeUnit.SECONDS));
    assertEquals(Thread.MIN_PRIORITY, priority[0]);
  }
}
