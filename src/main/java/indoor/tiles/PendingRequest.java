/*
 * Message payload carrying a building id and optional listener to the store thread's
 * handleRequest.
 */
package indoor.tiles;

class PendingRequest {

  public final model.EntityType buildingId;
  public final BuildingLoadListener listener;

  public PendingRequest(model.EntityType buildingId, BuildingLoadListener listener) {
    this.buildingId = buildingId;
    this.listener = listener;
  }

}
