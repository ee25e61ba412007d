/*
 * Holds a single integer index and has no behaviour.
 */
package com.google.googlenav.ui.view.android;

class LineSegment {
  int index;
}
