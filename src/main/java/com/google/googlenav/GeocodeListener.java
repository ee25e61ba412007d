package com.google.googlenav;

/* H6-SKELETON */
public interface GeocodeListener {
}
