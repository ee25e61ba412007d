package app.speech.messages;

import java.util.Arrays;

/**
 * A conjunction of zero or more {@link NavCondition} objects.
 * Condition are met if, and only if:
 * <ol>
 * <li>There is at least one sub-condition.</li>
 * <li>All sub-conditions are met.</li>
 * </ol>
 */
public class AndCondition extends NavCondition {
  private final NavCondition[] children;

  public AndCondition(NavCondition[] children) {
    this.children = children;
  }

  public NavCondition[] getChildren() {
    return this.children;
  }

  /**
   * Met if, and only if, there are children and all of them
   * are met.
   */
  @Override
  public boolean isMet() {
    for (NavCondition cond : this.children) {
      if (!cond.isMet()) {
        return false;
      }
    }
    return children.length > 0;
  }

  /**
   * Returns the concatenated descriptions of the children.
   */
  @Override
  public String toString() {
    StringBuilder result = new StringBuilder();
    for (int i = 0; i < children.length; ++i) {
      result.append(children[i].toString());
    }
    return result.toString();
  }

  /**
   * @return True if, and only if, two objects are
   *         and-conditions with identical children.
   */
  @Override
  public boolean equals(Object that) {
    if (that instanceof AndCondition) {
      return Arrays.deepEquals(
          ((AndCondition) that).children, children);
    }
    return false;
  }

  /**
   * @return A hash based on the {@link Arrays#hashCode(Object[])}
   *         of this condition's children.
   */
  @Override
  public int hashCode() {
    return Arrays.hashCode(children);
  }
}
