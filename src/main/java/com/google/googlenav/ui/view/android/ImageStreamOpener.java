/*
 * StreamSource that opens the given URI through the parent CameraResultHandler's ContentResolver.
 * open simply returns openStream's result, and an unopenable URI throws FileNotFoundException.
 */
package com.google.googlenav.ui.view.android;

import android.net.Uri;
import streams.StreamSource;

import java.io.FileNotFoundException;
import java.io.InputStream;

class ImageStreamOpener implements StreamSource {
  final CameraResultHandler parent;
  final Uri uri;

  ImageStreamOpener(CameraResultHandler parent, Uri uri) {
    this.parent = parent;
    this.uri = uri;
  }

  @Override
  public Object open() throws FileNotFoundException {
    return openStream();
  }

  public InputStream openStream() throws FileNotFoundException {
    return parent.resolver.openInputStream(uri);
  }
}
