package directions2;

import app.speech.messages.ManeuverMessage;
import app.speech.messages.NavCondition;

import com.google.googlenav.common.io.protocol.ProtoBuf;
import com.google.googlenav.common.io.protocol.ProtoBufUtil;

/**
 * A point ahead of a step where guidance announces it, read from the step's
 * details. A step owns its points in order; see DirectionsStep.getListeners.
 */
public class NavigationStep {
  /** Field: the kind of announcement, 0, 1 or 2 (tag chosen, not known from the code). */
  static final int TYPE = 1;
  /** Field: how far ahead of the step the point is, in map units (tag chosen). */
  static final int DISTANCE = 2;
  /** Field: the turns left between the point and the step (tag chosen). */
  static final int TURN_COUNT = 3;
  /** Field: text spoken instead of the step's own (tag chosen). */
  static final int CUSTOM_TEXT = 4;
  /** Field: true if the next step follows so closely that both are announced together (tag chosen). */
  static final int FOLLOWED_CLOSELY = 5;
  /** Field: true if the point announces boarding the next step (tag chosen). */
  static final int NEEDS_TRANSITION = 6;
  /** Field: the id of the recorded maneuver message for the announcement (tag chosen). */
  static final int MANEUVER_ID = 7;

  private final int type;

  /** Distance from the point to the step, in meters. */
  private final int distance;

  private final int turnCount;

  private final CharSequence customText;

  private final boolean followedClosely;

  private final boolean needsTransition;

  private final NavCondition condition;

  /** The step announced; set when the step takes the point. */
  private DirectionsStep step;

  /** The boarding point of the next step, announced with this one. */
  private NavigationStep transition;

  private NavigationStep(int type, int distance, int turnCount, CharSequence customText,
      boolean followedClosely, boolean needsTransition, NavCondition condition) {
    this.type = type;
    this.distance = distance;
    this.turnCount = turnCount;
    this.customText = customText;
    this.followedClosely = followedClosely;
    this.needsTransition = needsTransition;
    this.condition = condition;
  }

  /**
   * Reads an announcement point. Its distance is given in map units, which
   * shrink to meters by the cosine of the latitude.
   *
   * @param pb the announcement point of the step details.
   * @param latitude the latitude of the step, in degrees.
   * @return the point, or null for a kind of announcement that is not known.
   */
  public static NavigationStep fromProto(ProtoBuf pb, double latitude) {
    int type = ProtoBufUtil.getInt(pb, TYPE);
    if (type < 0 || type > 2) {
      return null;
    }
    int distance = (int) Math.round(
        ProtoBufUtil.getInt(pb, DISTANCE) * Math.cos(Math.toRadians(latitude)));
    NavCondition condition = pb.has(MANEUVER_ID)
        ? new ManeuverMessage(pb.getInt(MANEUVER_ID)) : null;
    return new NavigationStep(type, distance, ProtoBufUtil.getInt(pb, TURN_COUNT),
        ProtoBufUtil.getString(pb, CUSTOM_TEXT), ProtoBufUtil.getBool(pb, FOLLOWED_CLOSELY),
        ProtoBufUtil.getBool(pb, NEEDS_TRANSITION), condition);
  }

  public int getType() {
    return type;
  }

  /** @return the distance from the point to the step, in meters. */
  public int getDistance() {
    return distance;
  }

  public int getTurnCount() {
    return turnCount;
  }

  public boolean hasCustomText() {
    return customText != null;
  }

  public CharSequence getCustomText() {
    return customText;
  }

  /** @return the condition under which the announcement is spoken, or null. */
  public NavCondition getCondition() {
    return condition;
  }

  public boolean isFollowedClosely() {
    return followedClosely;
  }

  /**
   * @return the first announcement point of the next step, or null at the
   *     last step or when the next step has none.
   */
  public NavigationStep getFollowingStep() {
    DirectionsStep next = step == null ? null : step.getNext();
    if (next == null || next.getListeners().isEmpty()) {
      return null;
    }
    return (NavigationStep) next.getListeners().get(0);
  }

  public DirectionsStep getStep() {
    return step;
  }

  void setStep(DirectionsStep step) {
    this.step = step;
  }

  /** @return true if the point is to announce boarding the next step. */
  public boolean needsTransition() {
    return needsTransition;
  }

  void setTransition(NavigationStep transition) {
    this.transition = transition;
  }
}
