package com.google.googlenav.settings;

/* H6-SKELETON */
public class LabPreference {
}
