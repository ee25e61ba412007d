package geometry;

import com.google.common.base.Objects;

import model.EntityType;

/**
 * The indoor level a position lies on: the id of the level and its number
 * (in thousandths, as a location reports it in "levelNumberE3"). Two bounds
 * are equal when both id and number are equal, so they can key caches and be
 * compared between fixes and route legs.
 */
public class Bounds {

  private final EntityType id;
  private final int levelNumberE3;

  /**
   * @param id the id of the level.
   * @param levelNumberE3 the level number in thousandths; Integer.MIN_VALUE
   *     when it is not known.
   */
  public Bounds(EntityType id, int levelNumberE3) {
    this.id = id;
    this.levelNumberE3 = levelNumberE3;
  }

  public EntityType getId() {
    return id;
  }

  /**
   * @return the level number in thousandths, Integer.MIN_VALUE when unknown.
   */
  public int getGeoId() {
    return levelNumberE3;
  }

  @Override
  public boolean equals(Object o) {
    if (!(o instanceof Bounds)) {
      return false;
    }
    Bounds other = (Bounds) o;
    return levelNumberE3 == other.levelNumberE3 && Objects.equal(id, other.id);
  }

  @Override
  public int hashCode() {
    return Objects.hashCode(id, Integer.valueOf(levelNumberE3));
  }
}
