/*
 * Callbacks BuildingManager sends to observers for building data, a rebuilt building set and a
 * selection change.
 */
package app.cache;

import model.Event;

public interface ManagerObserver {
    void onBuildingChanged(BuildingManager source, Event information);

    void onRebuilt(BuildingManager source);

    void computePriority(BuildingManager source);

}
