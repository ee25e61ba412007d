/*
 * Supplies, as search parameters, the point of the provider's last fix, or null when there is no
 * provider or no fix yet.
 */
package com.google.googlenav.ui;

import geo.GeoPoint;
import location2.LocationFix;
import location2.LocationProvider;
import suggest.SearchParamsSource;

class RouteSupplier implements SearchParamsSource {

    final UiHost host;
    final LocationProvider holder;

    RouteSupplier(UiHost ui, LocationProvider provider) {
        this.host = ui;
        this.holder = provider;
    }

    @Override
    public GeoPoint getSearchParams() {
        LocationFix fix;
        // The fix is read only after the provider is known to be non-null.
        if (this.holder == null || (fix = this.holder.getLastFix()) == null) {
            return null;
        }
        return fix.getPoint();
    }
}
