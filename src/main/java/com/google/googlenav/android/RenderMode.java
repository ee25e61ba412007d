package com.google.googlenav.android;

/**
 * How the scene is drawn; the default mode draws the map screen.
 */
public class RenderMode {
}
