package com.google.googlenav.ui.view.android;

import android.text.util.Linkify;

import java.util.regex.Matcher;

/**
 * Transform filter that turns every match into the same fixed URL.
 */
class UrlTransformFilter implements Linkify.TransformFilter {
  final PlaceViewActivity activity;
  final String url;

  UrlTransformFilter(PlaceViewActivity activity, String url) {
    this.activity = activity;
    this.url = url;
  }

  @Override
  public String transformUrl(Matcher matcher, String s) {
    // The matched text is ignored, so each match links to the URL given at construction.
    return url;
  }
}
