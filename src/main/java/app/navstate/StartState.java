package app.navstate;

/**
 * Initial state at the bottom of the state stack.
 */
public class StartState extends UiState {
  public static final StartState INSTANCE = new StartState();


  private StartState() { }


  @Override
  public String getStateName() {
    return "START";
  }

  
  @Override
  public boolean isActive() {
    // The bottom-of-stack placeholder is never reported as active.
    return false;
  }
}
