package task;

/**
 * Work that a {@link RequestCallback} runs on its executor: once, after a delay or at a set time,
 * or again every period until cancelled. Subclasses put the work in {@link #execute}; otherwise
 * the runnable given to the constructor is run.
 */
public class RequestTask implements Runnable {

  /** Neither waiting nor running. */
  static final int IDLE = 0;
  /** Queued on the callback. */
  static final int WAITING = 1;
  static final int RUNNING = 2;

  private final RequestCallback callback;
  private final Runnable runnable;

  private long delay;
  private long period;
  private long timeout;
  private long sliceSize;
  private int priority = Thread.NORM_PRIORITY;

  /**
   * When the task is next due, in milliseconds since the epoch; 0 while it is not scheduled.
   * Read by the callback under its own lock.
   */
  volatile long runAt;

  private int state = IDLE;

  /** Set by {@link #scheduleAt} for the next start. */
  private boolean timeSet;

  /** The time given to {@link #scheduleAt}, used by the next start. */
  private long timeForStart;

  public RequestTask(RequestCallback callback) {
    this(callback, null);
  }

  public RequestTask(RequestCallback callback, Runnable runnable) {
    this.callback = callback;
    this.runnable = runnable;
  }

  /**
   * Sets how long after {@link #start} the first run is due.
   */
  public synchronized void setDelay(long delay) {
    this.delay = delay;
  }

  /**
   * Sets the time from the end of one run to the next; 0 runs the task once.
   */
  public synchronized void setPeriod(long period) {
    this.period = period;
  }

  /**
   * A run that reaches the executor more than this many milliseconds after it was due is skipped;
   * 0 never skips.
   */
  public synchronized void setTimeout(long timeout) {
    this.timeout = timeout;
  }

  /**
   * Sets the thread priority the work runs at, from {@link Thread#MIN_PRIORITY} to
   * {@link Thread#MAX_PRIORITY}.
   */
  public synchronized void setPriority(int priority) {
    this.priority = priority;
  }

  /**
   * Sets how many milliseconds the executor's thread rests after a run before it takes other work.
   */
  public synchronized void setSliceSize(long sliceSize) {
    this.sliceSize = sliceSize;
  }

  /**
   * Makes the next {@link #start} due at the given time instead of after the delay.
   */
  public synchronized void scheduleAt(long time) {
    timeForStart = time;
    timeSet = true;
  }

  /**
   * Queues the task on its callback, due after the delay, or at the time given to
   * {@link #scheduleAt}. Starting a task that is already waiting moves it to the new time.
   */
  public synchronized void start() {
    if (!timeSet) {
      runAt = System.currentTimeMillis() + delay;
    } else {
      runAt = timeForStart;
    }
    timeSet = false;
    state = WAITING;
    callback.add(this);
  }

  /**
   * Takes the task off its callback. A run in progress finishes, but is not repeated.
   */
  public synchronized void cancel() {
    callback.remove(this);
    runAt = 0;
    state = IDLE;
  }

  /**
   * The time the task is next due, or 0 when it is not scheduled.
   */
  public synchronized long getNextRunTime() {
    return runAt;
  }

  /**
   * 0 when the task is neither waiting nor running.
   */
  public synchronized int getState() {
    return state;
  }

  /**
   * The work of the task, run on the executor's thread.
   */
  protected void execute() {
    if (runnable != null) {
      runnable.run();
    }
  }

  /**
   * Called by the executor when the task is due.
   */
  @Override
  public void run() {
    long due;
    long rest;
    long skipAfter;
    int runPriority;
    synchronized (this) {
      // Cancelled after the callback handed it on.
      if (state != WAITING) {
        return;
      }
      state = RUNNING;
      due = runAt;
      rest = sliceSize;
      skipAfter = timeout;
      runPriority = priority;
    }
    Thread thread = Thread.currentThread();
    int oldPriority = thread.getPriority();
    try {
      thread.setPriority(runPriority);
      if (skipAfter <= 0 || System.currentTimeMillis() - due <= skipAfter) {
        execute();
      }
    } finally {
      thread.setPriority(oldPriority);
      synchronized (this) {
        // Left alone when cancelled or started again during the run.
        if (state == RUNNING) {
          if (period > 0) {
            runAt = System.currentTimeMillis() + period;
            state = WAITING;
            callback.add(this);
          } else {
            runAt = 0;
            state = IDLE;
          }
        }
      }
    }
    if (rest > 0) {
      try {
        Thread.sleep(rest);
      } catch (InterruptedException e) {
        thread.interrupt();
      }
    }
  }
}
