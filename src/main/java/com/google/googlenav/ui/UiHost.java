package com.google.googlenav.ui;

/**
 * The host of the map UI that the layers, tasks and screens are given. Only the type is defined so
 * far; its members are not written yet.
 */
public class UiHost {
}
