package com.google.googlenav.provider;

/* H6-SKELETON */
public abstract class BaseCursor {
}
