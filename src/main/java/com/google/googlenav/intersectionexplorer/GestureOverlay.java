package com.google.googlenav.intersectionexplorer;

/* H6-SKELETON */
public class GestureOverlay {
}
