package com.google.googlenav;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

/**
 * Tasks posted to the queue of a startup stage, before and after that queue ran.
 */
public class DeferredTaskQueueStageTest {

  private final List<String> ran = new ArrayList<String>();

  private DeferredTask task(final String name) {
    return new DeferredTask() {
      @Override
      public void execute() {
        ran.add(name);
      }
    };
  }

  @Test
  public void aStartupStageRunsOnceThenRunsLaterTasksAtOnce() {
    DeferredTaskQueue.ensureQueue(StartupStage.STARTUP_GMM);
    DeferredTaskQueue.post(StartupStage.STARTUP_GMM, task("queued"));
    assertTrue(ran.isEmpty());

    DeferredTaskQueue.runAll(StartupStage.STARTUP_GMM);
    assertEquals(1, ran.size());
    assertFalse(DeferredTaskQueue.hasQueue(StartupStage.STARTUP_GMM));

    DeferredTaskQueue.post(StartupStage.STARTUP_GMM, task("late"));
    assertEquals("late", ran.get(1));
  }

  @Test
  public void theResumeStageKeepsCollectingForTheNextResume() {
    DeferredTaskQueue.ensureQueue(StartupStage.ON_RESUME);
    DeferredTaskQueue.post(StartupStage.ON_RESUME, task("first"));
    DeferredTaskQueue.runAll(StartupStage.ON_RESUME);
    assertEquals(1, ran.size());

    DeferredTaskQueue.post(StartupStage.ON_RESUME, task("second"));
    assertEquals(1, ran.size());
    assertTrue(DeferredTaskQueue.hasQueue(StartupStage.ON_RESUME));
    DeferredTaskQueue.runAll(StartupStage.ON_RESUME);
    assertEquals("second", ran.get(1));
  }
}
