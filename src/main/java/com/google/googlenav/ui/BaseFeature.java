package com.google.googlenav.ui;

/* H6-SKELETON */
public interface BaseFeature {
}
