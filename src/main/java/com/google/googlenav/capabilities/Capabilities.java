package com.google.googlenav.capabilities;

/* H6-SKELETON */
public class Capabilities {
}
