package com.google.googlenav;

/* H6-SKELETON */
public abstract class BaseItem {
}
