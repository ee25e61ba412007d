/*
 * Inflates a tile made of a label and an icon into this LinearLayout, choosing one of two layouts
 * by Logger.isCompact, then fills both views from the da_TileButton attributes given in XML.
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

import util.Logger;

public class DestinationActivityTileButton extends LinearLayout {
  public DestinationActivityTileButton(Context context, AttributeSet attrs) {
    super(context, attrs);

    LayoutInflater inflater = LayoutInflater.from(context);
    View view;
    // Both layouts must contain views with the ids label and tile_icon, because the lookups below
    // are cast and used directly.
    if (!Logger.isCompact(context)) {
      view = inflater.inflate(2130968621, this);
    } else {
      view = inflater.inflate(2130968624, this);
    }

    TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.da_TileButton);
    String text = a.getString(0);
    TextView textView = (TextView) view.findViewById(R.id.label);
    textView.setText(text);
    // Index 0 of da_TileButton is the text and index 1 the icon; a missing icon gives resource id
    // 0.
    int drawableId = a.getResourceId(1, 0);
    // Recycle only after both values are read, since the TypedArray must not be used afterwards.
    a.recycle();
    ImageView imageView = (ImageView) view.findViewById(R.id.tile_icon);
    imageView.setImageResource(drawableId);
  }
}
