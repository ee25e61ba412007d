package com.google.googlenav.ui.view.android;

/* H6-SKELETON */
public class InputWatcher {
}
