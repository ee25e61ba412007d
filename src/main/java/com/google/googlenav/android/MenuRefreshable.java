package com.google.googlenav.android;

/* H6-SKELETON */
public interface MenuRefreshable {
}
