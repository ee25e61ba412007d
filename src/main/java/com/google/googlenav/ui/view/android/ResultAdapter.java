/*
 * Binds the place's result items to list rows. Each row shows the source name, the description, a
 * fixed label and a favicon read from the owner's image cache. A row is enabled only when its
 * item's source link has a URL, and the click listener relies on that check.
 */
package com.google.googlenav.ui.view.android;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.apps.mapt.R;
import com.google.googlenav.ResultItem;
import com.google.googlenav.SourceLink;
import com.google.googlenav.StringResources;
import com.google.googlenav.ui.StyleType;
import com.google.googlenav.ui.StyledString;
import com.google.googlenav.ui.TextFormatter;

import image.BitmapSource;
import util.StringUtil;

import java.util.List;

class ResultAdapter extends ArrayAdapter {
  final ViewStyler owner;

  public ResultAdapter(ViewStyler viewStyler, Context context,
      List audiences) {
    super(context, R.layout.PopupItem, audiences);
    owner = viewStyler;
  }

  @Override
  public View getView(int position, View reuse, ViewGroup parent) {
    LinearLayout row;
    // Recycled rows are rebound in full, including visibility and image, so nothing from the
    // previous item stays on screen.
    if (reuse != null) {
      row = (LinearLayout) reuse;
    } else {
      row = (LinearLayout) TextFormatter.inflate(R.layout.PopupItem, null, false);
    }
    ResultItem audience = (ResultItem) getItem(position);
    // Items without a source link still get a row; only the headline text depends on the link.
    SourceLink link = audience.getSourceLink();
    String source = link != null ? link.getName() : null;
    TextView view = (TextView) row.findViewById(R.id.Headline);
    owner.setTextOrHide(view, StyledString.plain(source, StyleType.STYLE_106));
    view = (TextView) row.findViewById(R.id.Excerpt);
    owner.setTextOrHide(view, StyledString.plain(audience.getDescription(),
        StyleType.STYLE_97));
    view = (TextView) row.findViewById(R.id.LastUpdated);
    TextFormatter.setStyledText(view, StringResources.getString(742),
        StyleType.STYLE_105);
    ImageView image = (ImageView) row.findViewById(R.id.Favicon);
    // This is a cache lookup only. A miss returns null and the image is cleared here; the list is
    // refreshed when the loader reports a change.
    BitmapSource bmp = (BitmapSource) owner.loader.getImage(owner.faviconFor(audience));
    if (bmp != null) {
      image.setImageBitmap(bmp.getBitmap());
    } else {
      image.setImageDrawable(null);
    }
    return row;
  }

  @Override
  public boolean isEnabled(int position) {
    SourceLink link = ((ResultItem) getItem(position)).getSourceLink();
    // Example: a missing link or an empty URL gives false, so the row is disabled and clicks on it
    // are ignored.
    return link != null && !StringUtil.isEmpty(link.getUrl());
  }
}
