package model;

import com.google.googlenav.common.Clock;

import geometry.Bounds;
import indoor.Floor;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * The data of one indoor building as the building store holds it: its id, its levels and which of
 * them is shown first, and the time after which the data should be loaded again.
 */
public class Event {

  private final EntityType id;
  private final List levels;
  private final int defaultLevelIndex;
  private final long expiryTime;

  /**
   * @param levels the levels (OrientationEvent) of the building.
   * @param defaultLevelIndex index into levels of the level shown first; -1 for none.
   * @param expiryTime wall-clock time in milliseconds after which the data is expired.
   */
  public Event(EntityType id, List levels, int defaultLevelIndex, long expiryTime) {
    this.id = id;
    this.levels = levels;
    this.defaultLevelIndex = defaultLevelIndex;
    this.expiryTime = expiryTime;
  }

  public EntityType getId() {
    return id;
  }

  public List getLevels() {
    return levels;
  }

  /**
   * Returns null when the building names no default level.
   */
  public OrientationEvent getDefaultLevel() {
    if (defaultLevelIndex < 0 || defaultLevelIndex >= levels.size()) {
      return null;
    }
    return (OrientationEvent) levels.get(defaultLevelIndex);
  }

  /**
   * Returns the level whose key equals the given key, or null.
   */
  public OrientationEvent getLevel(Bounds key) {
    for (Iterator it = levels.iterator(); it.hasNext();) {
      OrientationEvent level = (OrientationEvent) it.next();
      if (level.getBounds().equals(key)) {
        return level;
      }
    }
    return null;
  }

  /**
   * Returns the level with the given level id, or null.
   */
  public OrientationEvent getLevelFor(EntityType levelId) {
    for (Iterator it = levels.iterator(); it.hasNext();) {
      OrientationEvent level = (OrientationEvent) it.next();
      if (level.getId().equals(levelId)) {
        return level;
      }
    }
    return null;
  }

  /**
   * The floors the floor picker lists, one per level in the order held: the level id, and the
   * level number as its name (thousandths shown only where the number has them).
   */
  public List getFloors() {
    List floors = new ArrayList();
    for (Iterator it = levels.iterator(); it.hasNext();) {
      OrientationEvent level = (OrientationEvent) it.next();
      String name = BigDecimal.valueOf(level.getLevelNumber(), 3).stripTrailingZeros()
          .toPlainString();
      floors.add(new Floor(level.getId().toString(), name));
    }
    return floors;
  }

  /**
   * True when the building holds no levels: the picker then lists one item standing for the
   * building as a whole.
   */
  public boolean hasNoFloorItem() {
    return levels.isEmpty();
  }

  public boolean isExpired(Clock clock) {
    return clock.currentTimeMillis() > expiryTime;
  }
}
