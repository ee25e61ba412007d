package app.speech.messages;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * Builds an {@link AndCondition}, flattening nested
 * {@link AndCondition}s into one list of children.
 */
class ConditionBuilder {
  private final ArrayList conditions = new ArrayList();

  public void add(NavCondition cond) {
    if (cond instanceof AndCondition) {
      // Flatten AND children.
      conditions.addAll(Arrays.asList(((AndCondition) cond).getChildren()));
    } else {
      conditions.add(cond);
    }
  }

  public NavCondition build() {
    return new AndCondition((NavCondition[])
        this.conditions.toArray(new NavCondition[this.conditions.size()]));
  }
}
