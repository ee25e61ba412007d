package com.google.android.maps.dalrorio.vector;

import android.os.SystemClock;
import app.core.CrashReportingThread;

/**
 * Thread to notify the renderer that it needs to re-draw the scene.
 */
class RenderDriveThread extends CrashReportingThread {
  final RenderPacer renderer;
  private boolean doWork = true;

  private static final int MILLS_SLEEP_DEFAULT = RenderPacer.DEFAULT_FRAME_INTERVAL;
  private static final int MILLS_SLEEP_MIN_VALUE = 15;
  private int millsSleep = MILLS_SLEEP_DEFAULT;
  private boolean mBreakSleep = false;
  
  boolean mRepaintRequested = false;
  private long deadline = Long.MAX_VALUE;

  public RenderDriveThread(RenderPacer renderer) {
    super("RenderDrive");
    this.renderer = renderer;
  }

  @Override
  public void doWork() {
      while (true) {
      	  	if (!doWork)
      	  		return;
      		// An interrupt from setSleepMillis sets mBreakSleep, so sleeping restarts with the new
      		// interval. Other interrupts end the sleep and fall through to the repaint check.
      		do {
      		    try {
      		        mBreakSleep = false;
                      sleep(millsSleep);
                } catch (InterruptedException e) {
                    // do nothing
                }
      		} while ( mBreakSleep );

	        // See if it is time to ask for another frame.
	        synchronized( this )
	        {
		        if ( mRepaintRequested || deadline <= SystemClock.uptimeMillis() )
		        {
		        	mRepaintRequested = false;
		        	// Clearing the deadline makes each deadline trigger one render. It stays off
		        	// until setDeadline is called again.
		        	deadline = Long.MAX_VALUE;
		        	renderer.listener.requestRender();
		        }
	        }
      }
   }
  
  public synchronized void runSafely() {
	  renderer.listener.requestRender();
  }

  public synchronized void halt() {
	  doWork = false;
	  interrupt();
  }
  
  /**
   * Set the number of milliseconds to sleep between successive draw attempts.
   */
  public synchronized void setSleepMillis(int aNewSleepMillis)
  {
	  // Intervals of 15 ms or less, and an unchanged value, are ignored without waking the thread.
	  if (millsSleep != aNewSleepMillis && aNewSleepMillis > MILLS_SLEEP_MIN_VALUE)
	  {
		  millsSleep = aNewSleepMillis;
		  mBreakSleep = true;
		  this.interrupt();
	  }
  }

  /**
   * Get the current number of milliseconds to sleep between successive draw
   * attempts.
   */
  public synchronized int getSleepMillis() {
      return millsSleep;
  }
  
  public void requestRepaint()
  {
	  mRepaintRequested = true;
	  this.interrupt();
  }

  /**
   * Unlike requestRepaint, this does not wake the thread. The flag is seen only after the current
   * sleep ends.
   */
  public synchronized void markRepaintRequested()
  {
	  mRepaintRequested = true;
  }

  /*
   * Tell us the next time to repaint.
   */
  public synchronized void setDeadline( long deadline )
  {
	  this.deadline = deadline;
  }

  public synchronized long getDeadline( )
  {
	  return deadline;
  }

  
}
