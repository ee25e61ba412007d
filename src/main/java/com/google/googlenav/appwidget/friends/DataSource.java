package com.google.googlenav.appwidget.friends;

/* H6-SKELETON */
public class DataSource {
}
