/*
 * A Linkify transform filter that ignores the matched text and URL and always returns the fixed
 * URL given at construction.
 */
package com.google.googlenav.ui.view.android;

import android.text.util.Linkify;

import java.util.regex.Matcher;

class FixedUrlFilter implements Linkify.TransformFilter {
  final CardViewActivity owner;
  final String url;

  FixedUrlFilter(final CardViewActivity owner, String fixedUrl) {
    super();
    this.owner = owner;
    url = fixedUrl;
  }

  @Override
  public String transformUrl(Matcher match, String url) {
    return this.url;
  }
}
