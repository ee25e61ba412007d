package com.google.googlenav.ui.android;

/* H6-SKELETON */
public class AnimationDelegate {
}
