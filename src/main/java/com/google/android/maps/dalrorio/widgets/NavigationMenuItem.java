/*
 * Inflates a fixed layout into this LinearLayout and fills its text and icon from the same
 * da_TileButton attributes as the tile button. It keeps references to both views so that setText
 * and setIcon can change them after construction.
 */
package com.google.android.maps.dalrorio.widgets;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.apps.mapt.R;

public class NavigationMenuItem extends LinearLayout {
  private ImageView icon;

  private TextView label;

  public NavigationMenuItem(Context context, AttributeSet attrs) {
    super(context, attrs);

    LayoutInflater inflater = LayoutInflater.from(context);
    View view = inflater.inflate(2130968639, this);

    TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.da_TileButton);
    String text = a.getString(0);
    // The label and icon fields are assigned before setText and setIcon run, because both setters
    // use them directly.
    label = (TextView) view.findViewById(R.id.text);
    setText(text);
    // The icon is read from attribute index 1 and falls back to 0 when absent; the text comes from
    // index 0.
    int drawableId = a.getResourceId(1, 0);
    a.recycle();
    icon = (ImageView) view.findViewById(R.id.icon);
    setIcon(drawableId);
  }

  public void setIcon(int drawableId) {
    icon.setImageResource(drawableId);
  }

  public void setText(String text) {
    label.setText(text);
  }

}
