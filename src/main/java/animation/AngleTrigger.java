/*
 * Fires a Runnable once, when an animation's X and Y angles both sweep past a target pair in the
 * same step. tryFire receives each axis's previous and current angle, and isNear tests the target
 * against that span with a 0.001 tolerance. After that, the fired flag stays set, so the action
 * never runs again.
 */
package animation;

class AngleTrigger {
  private final float targetX;
  private final float targetY;
  private final Runnable action;
  private boolean fired;
  
  public AngleTrigger(float targetX, float targetY, Runnable action) {
    this.targetX = targetX;
    this.targetY = targetY;
    this.action = action;
    fired = false;
  }
  
  public boolean tryFire(float currentAngleX, float currentAngleX2, 
                         float currentAngleY, float currentAngleY2) {
    
    
    if (fired) {
      return true;
    }
    
    if (isNear(targetX, currentAngleX, currentAngleX2)
        && isNear(targetY, currentAngleY, currentAngleY2)) {
      fired = true;
      action.run();
    }
    return fired;
  
  } 

  private static boolean isNear(float target, float value, float value2) {
    final float EPSILON = 0.001F;
    // The bounds may come in either order: for target 90 with values 95 then 85, the else branch
    // tests 85 - 0.001 <= 90 <= 95 + 0.001, which is true.
    if (value < value2) {
      return value - EPSILON <= target
       && target <= value2 + EPSILON;
    } else {
      return value2 - EPSILON <= target
      && target <= value + EPSILON;
    }
  }
}
