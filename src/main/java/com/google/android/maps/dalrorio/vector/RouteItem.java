package com.google.android.maps.dalrorio.vector;

/**
 * A layer whose places can be routed to: a bubble bound to it offers the route, and tiles draw
 * the start and end of its route.
 */
public interface RouteItem {
}
