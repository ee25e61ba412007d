package com.google.googlenav.ui.view.android;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * A label of the line schematic: it keeps the position that {@link LineDialogSchematicView} lays
 * it out at.
 */
public class DirectionTextView extends TextView {

  private int positionX;
  private int positionY;

  public DirectionTextView(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public void setPosition(int x, int y) {
    positionX = x;
    positionY = y;
  }

  public int getPositionX() {
    return positionX;
  }

  public int getPositionY() {
    return positionY;
  }
}
