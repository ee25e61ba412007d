package com.google.android.maps.dalrorio.app;

import android.content.res.Resources;

import com.google.android.maps.dalrorio.vector.GlRenderState;
import com.google.android.maps.dalrorio.vector.MapCamera;
import com.google.android.maps.dalrorio.vector.MapMode;
import com.google.android.maps.dalrorio.vector.RenderContext;
import com.google.android.maps.dalrorio.vector.SegmentOverlay;
import directions2.SegmentRange;
import directions2.Trip;

import java.util.Collection;
import java.util.Iterator;

public class RouteTrafficOverlay extends SegmentOverlay {

    /**
     * volatile so a value set on another thread is seen by the next prepare.
     */
    private volatile boolean detailOverride = false;

    /**
     * Returns null for any route id other than 0. With no ranges, every segment gets color 1.
     * Otherwise segments outside all spans stay 0, and later spans overwrite earlier ones where
     * they overlap.
     */
    private static int[] buildSegmentColors(Trip trip) {
        if (trip.getRouteId() != 0) {
            return null;
        }

        int[] segmentColors = new int[trip.getPolyline().getPointCount()];
        Collection briefNotes = trip.getSegmentRanges();
        if (briefNotes == null) {
            for (int i = 0; i < segmentColors.length; i++) {
                segmentColors[i] = 1;
            }
            return segmentColors;
        }

        Iterator iterator = briefNotes.iterator();
        while (iterator.hasNext()) {
            int trafficColor;
            SegmentRange segmentTraffic = (SegmentRange) iterator.next();
            switch (segmentTraffic.getStatus()) {
                case 1:
                    trafficColor = 2;
                    break;
                case 2:
                    trafficColor = 3;
                    break;
                case 3:
                    trafficColor = 4;
                    break;
                case 4:
                    trafficColor = 5;
                    break;
                default:
                    trafficColor = 1;
                    break;
            }
            // Start is exclusive and end inclusive, so a span of 3..6 colors indexes 4, 5 and 6.
            // End must be below the polyline size.
            for (int j = segmentTraffic.getStart() + 1; j <= segmentTraffic.getEnd(); j++) {
                segmentColors[j] = trafficColor;
            }
        }
        return segmentColors;
    }

    public RouteTrafficOverlay(Resources resources, Trip route) {
        super(route.getPolyline(), 8, 3, buildSegmentColors(route), resources.getDimension(2131427349));
    }

    public void setDetailOverride(boolean override) {
        detailOverride = override;
    }

    @Override
    public boolean prepare(MapCamera mapCamera, GlRenderState renderState) {
        float zoom = mapCamera.getZoom();
        boolean visible;
        // Visible at zoom 15 or below, or at any zoom when the override is set.
        if (detailOverride || zoom <= 15f) {
            visible = true;
        } else {
            visible = false;
        }

        setVisible(visible);
        return super.prepare(mapCamera, renderState);
    }

    @Override
    public void draw(GlRenderState renderState, MapCamera mapCamera, RenderContext renderContext) {
        // Draws only at depth 0.
        if (renderContext.getDepth() > 0) {
            return;
        }

        // Layer 9 in night and hybrid modes, layer 8 otherwise.
        if (renderContext.getMode() != MapMode.NIGHT
                && renderContext.getMode() != MapMode.HYBRID) {
            setLayer(8);
        } else {
            setLayer(9);
        }

        super.draw(renderState, mapCamera, renderContext);
    }

}
