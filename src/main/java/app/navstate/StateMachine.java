package app.navstate;

import app.eventlog.condition.StateChangeEvent;

import com.google.googlenav.common.BuildInfo;

import app.eventlog.EventBus;

/**
 * Simple finite state machine to manage the UI state for the
 * Navigation Activity.
 */
public final class StateMachine {
  /**
   * Fixed capacity of 12 entries. stackTop is the index of the current state, and slot 0 starts as
   * StartState.
   */
  private final UiState[] stateStack;
  private int stackTop;

  private static StateMachine instance = null;

  private Thread uiThread;

  private StateMachine() {
    // Create state stack.
    stateStack = new UiState[12];
    stateStack[0] = StartState.INSTANCE;
    stackTop = 0;
    uiThread = Thread.currentThread();
  }


  /**
   * Accessor.
   *
   * @return The singleton StateMachine instance.
   */
  public static StateMachine getInstance() {
    // In release builds this returns null before create() instead of throwing.
    if (instance != null) {
      instance.checkMainThread();
    } else if (BuildInfo.isDebugBuild()) {
      throw new RuntimeException("StateMachine used before initialization");
    }
    return instance;
  }


  public static void create() {
    if (instance != null && BuildInfo.isDebugBuild()) {
      throw new RuntimeException("StateMachine re-created without being destroyed first");
    }
    instance = new StateMachine();
  }


  public static void destroy() {
    if (instance == null && BuildInfo.isDebugBuild()) {
      throw new RuntimeException("StateMachine destroyed without being created first");
    }
    instance = null;
  }


  /**
   * Is transition 'from' the current state 'to' otherState allowed?
   */
  private boolean canTransitionTo(UiState otherState) {
    // States not listed below may move to any state.
    boolean ret = true;
    UiState state = stateStack[stackTop];

    // Enforce valid transitions for sanity.
    if (state == StartState.INSTANCE) {
      ret = (otherState == WaitForLocationState.INSTANCE);
    } else if (state == WaitForLocationState.INSTANCE) {
      ret = (otherState == RouteSelectState.INSTANCE);
    } else if (state == RouteSelectState.INSTANCE) {
      ret = (otherState == WaitForDirectionsState.INSTANCE
             || otherState == WaitForActivityState.INSTANCE);
    } else if (state == WaitForDirectionsState.INSTANCE) {
      ret = (otherState == WaitForActivityState.INSTANCE);
    } else if (state == WaitForActivityState.INSTANCE) {
      ret = (otherState == ExitState.INSTANCE);
    }

    return ret;
  }


  public UiState getCurrentState() {
    return stateStack[stackTop];
  }

  /**
   * Replaces the whole stack with WaitForDirectionsState, unless the current
   * state is StartState or WaitForLocationState.
   */
  public void returnToBase() {
    // Target index 0 overwrites the bottom slot, so every state above is dropped. It is not a pop,
    // so onStop() is not called.
    checkMainThread();
    if (stateStack[stackTop] != StartState.INSTANCE
        && stateStack[stackTop] != WaitForLocationState.INSTANCE) {
      performTransition(
          new StateTransition(this, WaitForDirectionsState.INSTANCE, 0, false));
    }
  }

  /**
   * Attempt to transition to another state.
   *
   * @param newState The new state.
   * @param clear If true, replace the current state; if false, push onto the stack.
   * @return True if the transition was successful.
   */
  public boolean transitionTo(UiState newState, boolean clear) {
    checkMainThread();
    UiState state = stateStack[stackTop];
    // Moving to the current state counts as success and does nothing.
    if (newState == state) {
      return true;
    }

    // Invalid transitions throw only in debug builds; release builds carry on with them.
    if (!canTransitionTo(newState) && BuildInfo.isDebugBuild()) {
      throw new IllegalStateException("Tried to transition from: " + state.getStateName()
                                      + " to: " + newState.getStateName());
    }
    StateTransition transition = new StateTransition(
        this, newState, clear ? stackTop : stackTop + 1, false);
    // The current state may decline and store the transition. It then performs it later through
    // performTransition(), bypassing canTransitionTo().
    if (getCurrentState().canHandle(transition)) {
      performTransition(transition);
      return true;
    }
    return false;
  }


  /**
   * Performs an actual transition after it has been checked and permitted.
   */
  public void performTransition(StateTransition transition) {
    checkMainThread();
    UiState state = stateStack[stackTop];
    UiState newState = transition.getTarget();
    int newStateStackPos = transition.getTargetIndex();

    // Log the transition.
    EventBus.post(new StateChangeEvent(state, newState));

    // If the new state is already lower in the stack, take it out of there.
    for (int i = 0; i < newStateStackPos; ++i) {
      if (stateStack[i] == newState) {
        removeStateAt(i);
        --newStateStackPos;
        break;
      }
    }

    // When pushing a state on top, let the current state know first.
    if (newStateStackPos > stackTop) {
      // Called only on push, before exit(), so the state below can save what onStop() restores
      // later.
      state.onStart();
    }

    // Exit the current state.
    state.exit();

    // Assume the new state role.
    stackTop = newStateStackPos;
    stateStack[stackTop] = newState;

    // Move to the new state.
    newState.enter();

    // When going back, the new state becomes current again.
    if (transition.isPop()) {
      // onStop() runs after enter(), so it can override what enter() reset.
      newState.onStop();
    }

    newState.refreshAll();

    newState.onDestroy();
  }


  private void removeStateAt(int i) {
    // Shifts every entry above i down by one slot.
    for (; i < stackTop; ++i) {
      stateStack[i] = stateStack[i + 1];
    }
    stackTop--;
  }


  public boolean goBack() {
    checkMainThread();
    // Returns true even when the current state holds the transition back. It returns false only at
    // the bottom of the stack.
    if (stackTop >= 1) {
      StateTransition transition = new StateTransition(
          this, stateStack[stackTop - 1], stackTop - 1, true);
      if (getCurrentState().canHandle(transition)) {
        performTransition(transition);
      }
      return true;
    }
    return false;
  }

  
  public final void checkMainThread() {
    // Enforced only in debug builds.
    if (BuildInfo.isDebugBuild() && Thread.currentThread() != uiThread) {
      throw new RuntimeException("Operation must be called on main (UI) thread");
    }
  }
}
