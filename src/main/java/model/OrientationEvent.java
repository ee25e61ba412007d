package model;

import geometry.Bounds;

import java.util.List;

/**
 * One level of an indoor building: its key (level id and level number) and the ids of the
 * buildings that share it, since a level may belong to more than one building.
 */
public class OrientationEvent {

  private final Bounds bounds;
  private final List ids;

  /**
   * @param bounds the id and number of the level.
   * @param ids the ids (EntityType) of the buildings this level belongs to.
   */
  public OrientationEvent(Bounds bounds, List ids) {
    this.bounds = bounds;
    this.ids = ids;
  }

  public Bounds getBounds() {
    return bounds;
  }

  public EntityType getId() {
    return bounds.getId();
  }

  /**
   * @return the level number in thousandths, as the key holds it.
   */
  public int getLevelNumber() {
    return bounds.getGeoId();
  }

  public List getIds() {
    return ids;
  }
}
