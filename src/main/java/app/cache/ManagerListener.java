/*
 * Load callback used by BuildingManager.applyResult: on status 0 it has the manager rebuild its
 * groups and notify observers of the loaded building, and other statuses are ignored.
 */
package app.cache;

import model.EntityType;
import model.Event;

import indoor.tiles.BuildingLoadListener;

class ManagerListener implements BuildingLoadListener {
    final BuildingManager owner;
    ManagerListener(BuildingManager owner) {
        this.owner = owner;
    }
    @Override
    public void onBuildingLoaded(EntityType entityType, int result, Event data) {
        if (result == 0) {
            owner.notifyBuilding(data);
        }
    }
}
