package app.navstate;

/**
 * Defines a state transition, so that a transition can be checked first and
 * performed later.
 */
public class StateTransition {
  final StateMachine owner;
  private final UiState target;
  private final int targetIndex;
  private final boolean pop;


  /**
   * targetIndex is the stack slot the target will occupy. pop marks a backward move, so the target
   * also gets onStop().
   */
  StateTransition(StateMachine owner, UiState target, int targetIndex, boolean pop) {
    this.owner = owner;
    this.target = target;
    this.targetIndex = targetIndex;
    this.pop = pop;
  }

  final UiState getTarget() {
    return target;
  }

  final int getTargetIndex() {
    return targetIndex;
  }

  final boolean isPop() {
    return pop;
  }
}
