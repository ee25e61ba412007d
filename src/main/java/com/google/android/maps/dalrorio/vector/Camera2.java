package com.google.android.maps.dalrorio.vector;

/* H6-SKELETON */
public interface Camera2 {
}
