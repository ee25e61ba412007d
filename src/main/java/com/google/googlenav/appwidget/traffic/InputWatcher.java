package com.google.googlenav.appwidget.traffic;

/* H6-SKELETON */
public class InputWatcher {
}
