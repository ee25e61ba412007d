package com.google.googlenav;

/* H6-SKELETON */
public class ListingSection {
}
