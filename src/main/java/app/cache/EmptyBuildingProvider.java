/*
 * Provider with no buildings, where every query answers with an empty list or false and listeners
 * are ignored; ResourceBuildingProvider falls back to it when the building list cannot be parsed.
 */
package app.cache;

import com.google.common.collect.ImmutableList;

import java.util.Collection;

import model.Callback;
import map.MapHost;

final class EmptyBuildingProvider implements LocationProviderBase {

    EmptyBuildingProvider() {

    }

    @Override
    public Collection getBuildings(MapHost loc) {
        return ImmutableList.of();
    }

    @Override
    public boolean containsBuilding(Callback cb) {
        return false;
    }

    @Override
    public void setListener(AnimationController listener) {
        // Nothing interesting.
    }
}
