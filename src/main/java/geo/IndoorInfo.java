package geo;

import model.EntityType;

/**
 * The indoor building a tile belongs to.
 */
public class IndoorInfo {
  private final EntityType buildingId;

  public IndoorInfo(EntityType buildingId) {
    this.buildingId = buildingId;
  }

  public EntityType getBuildingId() {
    return buildingId;
  }
}
