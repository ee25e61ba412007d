package com.google.googlenav.ui;

/* H6-SKELETON */
public class MultiChoiceCallback {
}
