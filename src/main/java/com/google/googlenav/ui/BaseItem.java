package com.google.googlenav.ui;

/* H6-SKELETON */
public abstract class BaseItem {
}
