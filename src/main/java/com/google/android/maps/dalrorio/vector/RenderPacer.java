package com.google.android.maps.dalrorio.vector;

import android.os.SystemClock;

import com.google.googlenav.android.AndroidVersions;

/**
 * RenderPacer determines when the vector map should be rendered and
 * adapts the frame interval to the measured render times.
 * 
 * The map renderer should call {@link #requestRenderOrWait()} whenever it
 * thinks it should be repainted.
 */
public class RenderPacer implements FrameSource {
  
  /**
   * Frame interval to use by default.
   */
  static final int DEFAULT_FRAME_INTERVAL = AndroidVersions.isIceCreamSandwichOrLater() ?
      16 : 20;
  
  /**
   * The budget consumed for the current frame since {@link #lastReset}.
   */
  private int frameBudget;
  /** @see #frameBudget */
  private long lastReset;
  
  /**
   * Frame interval to use.
   */
  private int frameInterval;

  private boolean paused;
  
  /**
   * If forceDelay is turned on it adds 500 to the frame delay.
   */
  private boolean forceDelay;
  /**
   * The frame timer thread processing the render events.
   */
  protected RenderDriveThread frameTimer;
  private boolean renderRequested = false;
  private boolean stopRequested;
  private int frameCount;
  private int totalDelay;
  private int totalTarget;  
  final RenderCallback listener;
  
  public RenderPacer(RenderCallback listener) {
    setFrameInterval(DEFAULT_FRAME_INTERVAL);  
    this.listener = listener;    
  }
  
  /**
   * Returns true or false depending on whether the frame budget allows
   * the render to continue.
   */
  public boolean tryConsumeBudget(int amount) {
    // The first charge after a reset is always accepted, even above 35000, so a frame makes
    // progress. After that, a charge that would pass 35000 is refused. For example, 30000 followed
    // by 6000 is refused.
    int newBudget = frameBudget + amount;
    if (frameBudget == 0 || newBudget <= 35000) {
      frameBudget = newBudget;
      return true;
    } else {
      return false;
    }    
  }
  
  public void addBudget(int amount) {
    frameBudget += amount;
  }
  
  /**
   * Resets the frame budget.
   */
  public void resetBudget() {
    frameBudget = 0;
    lastReset = currentTime();
  }

  /**
   * Notification that a frame has rendered.
   */
  public void onFrame() {    
    // Elapsed time since resetBudget plus 5 ms.
    int renderTimeDelta = (int) (currentTime() - lastReset) + 5;
    
    int deadline;
    if (paused) {
      deadline = DEFAULT_FRAME_INTERVAL;
    } else {
      deadline = frameInterval;
    }
    
    if (forceDelay) {
      // Add 500 ms
      deadline += 500; 
    }    
    
    if (frameTimer != null) {
      frameTimer.getSleepMillis();      
    }
    
    // The floor of 15 ms applies to the computed deadline; a timer deadline read below replaces
    // it.
    deadline = Math.max(deadline, 15);
    synchronized (this) {
      if (frameTimer != null) {
        if (!stopRequested) {
          if (paused) {
            frameTimer.markRepaintRequested();
          } else if (frameTimer.getDeadline() != Long.MAX_VALUE) {
            // The time left until the frame timer's deadline replaces the interval.
            deadline = (int) (frameTimer.getDeadline() - SystemClock.uptimeMillis());
          }
          
          frameTimer.setSleepMillis(adjustDelay(deadline));          
        } else {
          // After terminate, one more repaint is requested and the stop flag is cleared.
          frameTimer.requestRepaint();
          stopRequested = false;
        }
      }
    }
    
    // Only normal frames feed the statistics. Every 20 frames adjustInterval runs and resets the
    // counters.
    if (!forceDelay && !paused) {
      totalDelay += renderTimeDelta;
      totalTarget += deadline;
      
      frameCount++;
      if (frameCount == 20) {
        adjustInterval();
      }
    }     
  }
  
  /**
   * Turns on or turns off pause.
   */
  public void setPaused(boolean value) {
    this.paused = value;    
  }

  
  /**
   * Turns on or off an extra delay for frame rendering.
   */
  public void setForceDelay(boolean forceDelay) {
    this.forceDelay = forceDelay;
  }
  
  public synchronized void terminate() {
    stopRequested = true;
    if (frameTimer != null) {
      frameTimer.requestRepaint();
    }
  } 
  
  /**
   * Based on the average delay compared to the average target, increases
   * or decreases the frame interval.
   * <p>
   * If the ratio (totalTarget - totalDelay)/totalTarget falls below the lower
   * target the frame interval is increased by 10%, above the upper target it is
   * decreased by 10%.
   */
  private void adjustInterval() {
    // For example, a target total of 400 with a delay of 320 gives 0.2, so the interval grows: 20
    // becomes 22. A delay of 240 gives 0.4, so it shrinks: 22 becomes 19 after truncation.
    float adherence = (totalTarget - totalDelay)/ ((float) totalTarget);
    if (adherence < 0.23000002f) {
      setFrameInterval((int) ((float) (frameInterval) * 1.1f));
    } else if (adherence > 0.37f) {
      setFrameInterval((int) ((float) (frameInterval) * 0.9f));
    }
    
    frameCount = 0;
    totalDelay = 0;
    totalTarget = 0;    
  }
  
  void setFrameInterval(int frameInterval) {
    // Never below the default: 16 ms on Ice Cream Sandwich or later, otherwise 20 ms.
    this.frameInterval = Math.max(DEFAULT_FRAME_INTERVAL, frameInterval);       
  }
  
  long currentTime() {
    return SystemClock.elapsedRealtime();
  }
  
  /**
   * Applies any additional adjustments to the delay.
   */
  int adjustDelay(int delay) {
    // Identity here; subclasses may override it to adjust the sleep time.
    return delay;
  }    
  
  @Override
  public void scheduleRender(boolean force, boolean repaint) {
    synchronized (this) {
      if (force) {
        setRenderRequested(true);
      }
      if (frameTimer != null) {
        if (repaint) {
          frameTimer.requestRepaint();
        }
        frameTimer.markRepaintRequested();
      }
    }
  }
  
  public void requestRenderOrWait() {
    synchronized (this) {
      if (frameTimer != null) {
        frameTimer.runSafely();
      } else {
        // With no timer thread running, the render request goes straight to the listener.
        listener.requestRender();
      }
    }
  }

  public void start() { 
    synchronized (this) {
      // Start a thread for driving the re-render.
      frameTimer = new RenderDriveThread(this);
      frameTimer.start();      
    }
  }
  
  public void stop() {
    synchronized (this) {
      if (frameTimer != null) {      
        frameTimer.halt();
        frameTimer = null;
      }
    }
  }
  
  public synchronized void setRenderRequested(boolean renderRequested) {
    this.renderRequested = renderRequested;
  }
  
  public synchronized boolean consumeRenderRequest() {
    // Reads and clears under one lock, so each request is consumed exactly once.
    boolean val = renderRequested;
    renderRequested = false;
    return val;
  }
  
  public void onTimeout(long deadline) {
    synchronized (this) {    
      if (frameTimer != null) {      
        frameTimer.setDeadline(deadline);      
      }
    }
  }  
  
  public boolean isFinished() {
    // Copied to a local first, because stop() can set the field to null between the null check and
    // the read.
    RenderDriveThread frameTimer = this.frameTimer;
    return frameTimer == null || frameTimer.mRepaintRequested;
  }
}
