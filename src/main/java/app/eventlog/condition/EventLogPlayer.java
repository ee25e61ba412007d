/*
 * Plays a list of recorded LogEvents on a worker thread that the constructor starts, spacing them
 * by their recorded times or delays divided by speed. setEvents or playGroup loads a list and
 * resets playback. doWork then waits until the due time, passes the current event to
 * dispatchEvent, and calls advance to schedule the next one. Scheduling fields are guarded by this
 * object's monitor, and notifyAll wakes the worker whenever a list is loaded or playback is
 * stopped.
 */
package app.eventlog.condition;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;

import com.google.android.maps.dalrorio.app.DalroRioApp;
import com.google.android.maps.dalrorio.app.NavigationActivity;
import com.google.android.maps.dalrorio.app.NavigationService;

import app.core.CrashReportingThread;
import app.dalrorio.PlaybackHandler;
import app.eventlog.EventBus;
import app.eventlog.LogEvent;
import settings.AppSettings;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class EventLogPlayer extends CrashReportingThread {
  private final List listeners = new ArrayList();
  private List events;
  private Iterator eventIterator;
  /**
   * Wall-clock millisecond at which currentEvent is due; -1 means nothing is loaded and the worker
   * waits without a timeout, and 0 means the list is used up.
   */
  private long nextTime = -1;
  /**
   * Recorded timestamp of the last timed event, or -1 before the first one; gaps for later timed
   * events are measured from it.
   */
  private long lastTime = -1;
  private LogEvent currentEvent;
  private FinishListener finishListener;
  /**
   * Divisor applied to recorded gaps, so at 2 a 2000 ms gap plays in 1000 ms.
   */
  private volatile float speed = 1;
  private volatile boolean loop = true;
  private volatile boolean paused = false;
  private boolean stopped = false;

  private final PlaybackHandler eventLog = new PlaybackHandler();
  private ConditionWaiter playerListener;

  public EventLogPlayer() {
    super("EventLogPlayerThread");
    start();
  }

  public PlaybackHandler runSafely() {
    return eventLog;
  }

  public synchronized void addListener(EventVisitor listener) {
    if (!listeners.contains(listener)) listeners.add(listener);
  }

  public synchronized void setFinishListener(FinishListener listener) {
    this.finishListener = listener;
  }

  public synchronized void setPlayerListener(ConditionWaiter waiter) {
    playerListener = waiter;
  }

  /**
   * When the group is an XmlEventLog and the device's SDK level is below the value from findZoom,
   * an empty list is loaded instead, so nothing is dispatched.
   */
  public void playGroup(EventBus group) {
    List events = group.getEvents();
    if (group instanceof XmlEventLog) {
      int v = ((XmlEventLog) group).findZoom();
      if (Build.VERSION.SDK_INT < v) {
        events = new ArrayList();
      }
    }
    setEvents(events);
  }

  public synchronized void setEvents(List events) {
    this.events = events;
    resetPlayback();
  }

  /**
   * Replaces the iterator and clears timing so the first event is scheduled from scratch; advance
   * primes currentEvent and nextTime before notifyAll makes the worker recompute its wait.
   */
  private synchronized void resetPlayback() {
    eventIterator = events.iterator();
    nextTime = lastTime = -1;
    currentEvent = null;
    advance();
    this.notifyAll();
  }

  public void setLoop(boolean loop) {
    this.loop = loop;
  }

  /**
   * Only sets the flag and wakes the worker; an event already being dispatched still completes
   * before the loop sees it.
   */
  public synchronized void stopPlayback() {
    stopped = true;
    this.notifyAll();
  }

  private boolean dispatchEvent(LogEvent event) {
    // Handlers run in this order and the first that returns true ends the chain, so any event the
    // PlaybackHandler claims never reaches the later handlers; doWork ignores the result.
    return eventLog.handlePrimary(event)
      || eventLog.handleSecondary(event)
      || dispatchMute(event)
      || dispatchToListeners(event)
      || dispatchDialogEvent(event)
      || dispatchSleep(event)
      || dispatchUrl(event);
  }

  private boolean dispatchMute(LogEvent event) {
    boolean mute = true;
    if (event instanceof NetworksDisabledEvent) {
      mute = true;
    } else if (event instanceof NetworksEnabledEvent) {
      mute = false;
    } else {
      return false;
    }
    AppSettings.getInstance().setNetworksDisabled(mute);
    return true;
  }

  /**
   * UI-style events with no recorded time or delay get a fixed 100 ms gap in advance, which is not
   * divided by speed.
   */
  private boolean needsDelay(LogEvent event) {
    return event instanceof UiEvent
        || event instanceof KeyEventAction
        || event instanceof TouchEventAction
        || event instanceof CameraEvent;
  }

  private boolean dispatchToListeners(LogEvent event) {
    if (event instanceof UiEvent) {
      UiEvent uiEvent = (UiEvent) event;
      for (EventVisitor listener : (List<EventVisitor>) listeners) {
        listener.visit(uiEvent);
      }
    } else if (event instanceof KeyEventAction) {
      KeyEventAction keyEvent = (KeyEventAction) event;
      for (EventVisitor listener : (List<EventVisitor>) listeners) {
        listener.visit(keyEvent);
      }
    } else if (event instanceof TouchEventAction) {
      TouchEventAction touchEvent = (TouchEventAction) event;
      for (EventVisitor listener : (List<EventVisitor>) listeners) {
        listener.visit(touchEvent);
      }
    } else if (event instanceof CameraEvent) {
      CameraEvent cameraEvent = (CameraEvent) event;
      for (EventVisitor listener : (List<EventVisitor>) listeners) {
        listener.visit(cameraEvent);
      }
    } else {
      return false;
    }
    return true;
  }

  private boolean dispatchDialogEvent(LogEvent event) {
    if (event instanceof AnimationStep) {
      if (playerListener != null) playerListener.waitFor((AnimationStep) event);
    } else {
      return false;
    }
    return true;
  }

  private boolean dispatchSleep(LogEvent event) {
    if (event instanceof SleepEvent) {
      try {
        // Blocks the player thread for the full duration regardless of speed; an interrupt only
        // cuts the sleep short and playback continues.
        Thread.sleep(((SleepEvent) event).getDuration());
      } catch (InterruptedException e) {
      }
    } else {
      return false;
    }
    return true;
  }

  private boolean dispatchUrl(LogEvent event) {
    if (event instanceof UriEvent) {
      UriEvent uriEvent = (UriEvent) event;
      NavigationActivity activity = DalroRioApp.getInstance().getActivity();
      // The VIEW intent carries the parsed URI but is pinned to NavigationService, so it starts
      // that service rather than resolving an activity.
      Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(uriEvent.getUri()))
          .setClass(activity, NavigationService.class);
      activity.startService(intent);
    } else {
      return false;
    }
    return true;
  }

  // Moves to the next event and schedules it relative to the previous one, scaled by the playback speed.
  private synchronized LogEvent advance() {
    LogEvent next = null;
    if (eventIterator.hasNext()) next = (LogEvent) eventIterator.next();
    if (next != null) {
      currentEvent = next;
      long delay = 0;
      // The first event without its own delay plays at once even if it has a timestamp, since
      // there is no earlier time to measure from.
      if (lastTime < 0 && !currentEvent.hasDelay()) {
        delay = 0;
      } else if (currentEvent.hasTime()) {
        long diff = currentEvent.getTime() - lastTime;
        diff = diff < 0 ? 0 : diff;
        // Adding 0.5 rounds to the nearest millisecond: time 5000 after 3000 at speed 2 gives 2000
        // / 2 + 0.5 = 1000.5, so 1000 ms; a time earlier than lastTime is clamped to 0.
        delay = (long) (diff / speed + 0.5f);
      } else if (currentEvent.hasDelay()) {
        long diff = currentEvent.getDelay();
        diff = diff < 0 ? 0 : diff;
        delay = (long) (diff / speed + 0.5f);
      } else if (needsDelay(currentEvent)) {
        delay = 100;
      } else {
        delay = 0;
      }
      nextTime = System.currentTimeMillis() + delay;
      if (currentEvent.hasTime()) {
        lastTime = currentEvent.getTime();
      } else if (currentEvent.hasDelay() && lastTime >= 0) {
        lastTime += delay;
      }
    } else {
      currentEvent = null;
      // 0 rather than -1 keeps the worker from waiting indefinitely; it breaks out at once, finds
      // no event and reaches the loop-or-finish decision.
      nextTime = 0;
    }
    return currentEvent;
  }

  @Override
  public void doWork() {
    try {
      while (!stopped) {
        LogEvent event;
        synchronized (this) {
          while (!stopped) {
            // Waits indefinitely while paused or before the first setEvents (nextTime -1),
            // otherwise until nextTime. notifyAll from stopPlayback or resetPlayback wakes it
            // early.
            if (!paused && nextTime >= 0) {
              long timeLeft = nextTime - System.currentTimeMillis();
              if (timeLeft <= 0) break;
              this.wait(timeLeft);
            } else {
              this.wait();
            }
          }
          event = currentEvent;
        }
        // Dispatch runs outside the lock so setEvents and stopPlayback are not held up while a
        // handler blocks, such as during a SleepEvent.
        if (event != null) dispatchEvent(event);
        // When the list is used up, looping restarts it from the first event with fresh timing;
        // otherwise the loop exits and the finish listener runs.
        if (advance() == null) {
          if (loop) {
            resetPlayback();
          } else {
            break;
          }
        }
      }
    } catch (InterruptedException e) {
      // do nothing and quit
    }
    // Reached on stopPlayback, interrupt, or the end of a non-looping run. The finish listener runs
    // on this thread.
    stopped = true;
    if (finishListener != null) finishListener.onFinished();
  }
}
