package com.google.googlenav.android;

/* H6-SKELETON */
public class FrameScheduler {
}
