package indoor.tiles;

/**
 * Told when the data of an indoor building has been looked up.
 */
public interface BuildingLoadListener {
  /**
   * status is one of BuildingLoadRequest's GOOD_DATA, STALE_DATA and NOT_FOUND; payload is null
   * unless there is data.
   */
  void onBuildingLoaded(model.EntityType buildingId, int status, model.Event payload);
}
