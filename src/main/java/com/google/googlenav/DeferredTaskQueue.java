package com.google.googlenav;

import android.os.Handler;

import com.google.common.collect.Maps;
import com.google.googlenav.common.BuildInfo;
import com.google.googlenav.common.Config;

import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import task.RequestCallback;
import task.RequestTask;
import task.TaskRunner;

/**
 * Stores various queues of {@link DeferredTask}s,
 * organized by {@link StartupStage}
 *
 * <h2>Queue State</h2>
 *
 * When a queue of a given startup stage is enabled, tasks posted to it are
 * added to an in-memory linked list. When it is not enabled, posted tasks
 * run immediately.
 *
 * Queues are safe to read or modify in a synchronized block on their
 * startup stage.
 */
public class DeferredTaskQueue {

  /**
   * Map of the queues for each stage.
   * All mutable accesses should be done in a synchronized block on the
   * startup enum value. If the entry is not present in the map, tasks of
   * that stage run immediately.
   */
  private static final Map queues =
      Collections.synchronizedMap(Maps.newHashMap());

  /**
   * While set, pausable tasks are skipped when run.
   */
  static volatile boolean paused;

  /**
   * On static init, populate the Map's entries.  Accesses to entries in
   * the map should be only be done in a synchronized block.
   */
  static {
    // Every stage therefore starts with a queue, so posts are held until the stage is drained.
    initQueues();
  }

  /**
   * Creates an empty queue for every startup stage.
   */
  static void initQueues() {
    // put replaces any existing queue, which drops tasks that were already posted to it.
    StartupStage[] stages = StartupStage.values();
    for (int i = 0; i < stages.length; i++) {
      queues.put(stages[i], new LinkedList());
    }
  }

  public static void resume() {
    paused = false;
  }

  /**
   * Affects only pausable tasks, and only when their run() is reached. Skipped tasks are not
   * queued again.
   */
  public static void pause() {
    paused = true;
  }

  /**
   * Adds a task to a queue. If the corresponding queue is not
   * enabled, then runs the task immediately.
   * @param type the class of task to run
   * @param task the task to run
   */
  public static void post(final StartupStage type, final DeferredTask task) {
    postWithPosition(type, task, -1);
  }

  /**
   * Adds a task to a queue. If the corresponding queue is not
   * enabled, then runs the task immediately.
   * @param type the class of task to run
   * @param task the task to run
   * @param position 0 to insert the task at the front of the queue,
   * any other value to append it.
   */
  public static void postWithPosition(final StartupStage type,
                                      final DeferredTask task,
                                      int position) {
    // Locks the enum constant itself, so all code touching this stage's queue must lock that same
    // constant.
    synchronized (type) {
      List queue = (List) queues.get(type);
      // The task runs while the stage lock is held. A task that posts to its own stage re-enters
      // the lock and runs nested.
      if (queue == null) {
        // The queue has not yet been enabled, run the task.
        checkThread(type, task);
        task.run();
      } else {
        // The queue has been enabled. Add the task at the specified position
        // within the queue.
        if (position == 0) {
          queue.add(0, task);
        } else {
          queue.add(task);
        }
      }
    }
  }

  /**
   * Throws a {@link RuntimeException} if the thread we're running on does
   * not match the expected thread on which the task should run.
   */
  static void checkThread(StartupStage state, DeferredTask task) {
    // The check runs only in developer or debug builds; other builds run the task on whatever
    // thread posted it.
    if (BuildInfo.isDebugBuild()) {
      if (task.requiresUiThread && !Config.getInstance().isUiThread()) {
        throw new RuntimeException("Attempting to run a DeferredTask of type "
            + state + " on a non-UI thread : " + Thread.currentThread());
      }
    }
  }

  /**
   * Clears a queue for a specific queue stage.
   * @param type of queue to clear
   */
  private static void clearQueue(StartupStage type) {
    synchronized (type) {
      // A final stage loses its queue, so later posts to it run immediately. Other stages keep an
      // empty queue and go on collecting.
      if (type.isFinalStage) {
        queues.remove(type);
      } else {
        List queue = (List) queues.get(type);
        if (queue != null) {
          queue.clear();
        }
      }
    }
  }

  /**
   * Prepares a queue so tasks that get posted to it are
   * stored in a list, instead of running immediately.
   * "Ensure" here means if a queue has already been created,
   * it is not created again.
   * @param type the queue to enable
   */
  public static void ensureQueue(StartupStage type) {
    // Does nothing if a queue exists, so tasks already queued are kept.
    synchronized (type) {
      if (!queues.containsKey(type)) {
        queues.put(type, new LinkedList());
      }
    }
  }

  /**
   * Runs all remaining DeferredTasks of the specified type.
   * Does <b>NOT</b> run DeferredTasks of this type in a different thread.
   * Clears the Stage Queue before running.
   * @param type the class of task to run
   */
  public static void runAll(final StartupStage type) {
    synchronized (type) {
      List queue = (List) queues.get(type);
      if (queue != null) {
        // Copy the queue locally and let subsequent queue's run
        List copy = new LinkedList(queue);
        clearQueue(type);

        // Run all the tasks in this thread.
        for (Iterator iter = copy.iterator(); iter.hasNext();) {
          DeferredTask task = (DeferredTask) iter.next();
          checkThread(type, task);
          task.run();
        }
      }
    }
  }

  /**
   * Hands all remaining DeferredTasks of the specified type to a
   * {@link TaskRunner} together with {@code callback}.
   * Clears the Stage Queue first.
   * @param type the class of task to run
   * @param callback the callback passed to the runner
   */
  public static void runAllInBackground(
      final StartupStage type, RequestCallback callback) {
    // The batch runs on the TaskRunner, while the stage lock here is released once start returns.
    // An empty queue starts no runner.
    synchronized (type) {
      List queue = (List) queues.get(type);
      if (queue != null) {
        List copy = new LinkedList(queue);
        clearQueue(type);
        if (!copy.isEmpty()) {
          new TaskRunner(callback, new DeferredTaskBatch(copy, type)).start();
        }
      }
    }
  }

  /**
   * Runs all remaining DeferredTasks of the specified type. Tasks requiring
   * the UI thread are posted to {@code handler} with increasing delays (or
   * run directly when there is no handler); the rest are handed to a
   * {@link RequestTask} together with {@code callback}.
   *
   * @param type the classes of tasks to run
   * @param handler the UI's message thread handler, if available
   * @param initialDelay the desired delay before the first task is run
   * through the UI thread.
   * @param subsequentDelay the desired delay between successive UI tasks
   * @param callback the callback passed to the request task
   * @param sliceSize the slice size passed to the request task
   */
  public static void runDelayed(final StartupStage type, Handler handler,
      long initialDelay, long subsequentDelay,
      RequestCallback callback, long sliceSize) {
    // UI tasks get delays of initialDelay, initialDelay + subsequentDelay, and so on. With 100 and
    // 50, they run at 100, 150 and 200 ms, in queue order.
    synchronized (type) {
      List queue = (List) queues.get(type);
      if (queue != null) {
        List copy = new LinkedList(queue);
        clearQueue(type);

        // Run the tasks that are on the UI-thread as delayed messages.
        for (Iterator iter = copy.iterator(); iter.hasNext();) {
          DeferredTask task = (DeferredTask) iter.next();
          // Each UI task is removed from the copy after it is posted or run, so only background
          // tasks remain.
          if (task.requiresUiThread) {
            if (handler != null) {
              // This will process the task on the UI thread.
              handler.postDelayed(task, initialDelay);
              initialDelay += subsequentDelay;
            } else {
              // No handler available, so run these immediately.
              checkThread(type, task);
              task.run();
            }
            // Note that all the UI tasks have already been processed.
            iter.remove();
          }
        }

        // The remaining tasks go through RequestTask without a thread check.
        if (!copy.isEmpty()) {
          // If there are remaining background tasks to be run, do it now.
          Runnable r = new DeferredTaskListRunnable(copy);
          RequestTask request = new RequestTask(callback, r);
          request.setSliceSize(sliceSize);
          request.start();
        }
      }
    }
  }

  /**
   * @param type enum
   * @return True, when there is a non-null queue that can
   * keep data.
   */
  public static boolean hasQueue(StartupStage type) {
    // Also true for a stage whose queue exists but is empty.
    synchronized (type) {
      return queues.containsKey(type);
    }
  }
}
