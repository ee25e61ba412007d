package directions;

import geo.GeoPoint;

import com.google.googlenav.common.util.MemoryUsage;

import java.util.Vector;

public class AggregateFeature extends RouteItem {
  /**
   * The {@link RouteItem}s that make up the aggregate leg.
   */
  private Vector steps = new Vector();

  /**
   * Running sums updated only by addStep. Steps are never removed, so they always equal the sum
   * over all steps.
   */
  private int totalDuration = 0;
  private int totalDistance = 0;

  /**
   * Constructs a new {@link AggregateFeature}.
   *
   * @param step  the {@link RouteStep} the aggregate leg starts with.
   * @param index the index of that step.
   * @param pointIndex the index of the start point.
   * @param point the point on the route where the step starts.
   * @param name the name of the step.
   */
  public AggregateFeature(RouteStep step, int index, int pointIndex,
      GeoPoint point, String name) {
    super(step, index, 4, pointIndex, point, name);
  }

  /**
   * @return the number of steps that make up the aggregate leg.
   */
  public int stepCount() {
    return steps.size();
  }

  /**
   * Gets a step of the aggregate leg.
   *
   * @param i the index of the step.
   * @return the {@link RouteItem}
   */
  public RouteItem getStep(int i) {
    return (RouteItem) steps.elementAt(i);
  }

  /**
   * Adds the {@link RouteItem} to internal list of steps.
   *
   * @param step the step to add.
   */
  public void addStep(RouteItem step) {
    steps.addElement(step);
    // Positions are 1-based and are set only once the leg has two or more steps, so a third step
    // gets position 3.
    if (steps.size() > 1) {
      step.setPosition(steps.size());
    }
    // A lone first step keeps whatever position it had; it is renumbered to 1 only when a second
    // step arrives.
    if (steps.size() == 2) {
      getStep(0).setPosition(1);
    }

    // Back reference so each step knows which aggregate holds it.
    step.aggregate = this;
    totalDuration += step.getRouteStep().getDuration();
    totalDistance += step.getRouteStep().getDistance();
  }

  /**
   * @return the aggregate duration.
   */
  public int getTotalDuration() {
    return totalDuration;
  }

  /**
   * @return the aggregate distance.
   */
  public int getTotalDistance() {
    return totalDistance;
  }

  @Override
  public MemoryUsage buildFeature() {
    // The usage of every step is merged before the aggregate's own.
    MemoryUsage mu = new MemoryUsage("AggregateDirectionsFeature", 8);
    for (int i = 0; i < steps.size(); i++) {
      mu = mu.merge(((RouteItem) steps.elementAt(i)).buildFeature());
    }
    return mu.merge(super.buildFeature());
  }
}
