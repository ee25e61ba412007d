package com.google.googlenav;

import protocol.ProtocolRequest;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;

/**
 * Fetches the data of one image by its url and hands it to the callback: the image bytes, or null
 * when the server had none or the request failed.
 */
public class ImageRequest extends ProtocolRequest {

  /**
   * Request type of an image fetch. No caller names it, so this value was chosen among the types
   * that no other request uses.
   */
  static final int REQUEST_TYPE = 138;

  private final String url;
  private final boolean immediate;
  private final ImageCallback callback;
  private byte[] data;

  /**
   * @param url the image url, as built by buildUrl or formatUrl.
   * @param immediate whether the request is sent at once; otherwise it waits for the next batch.
   * @param callback receives the image data.
   */
  public ImageRequest(String url, boolean immediate, ImageCallback callback) {
    this.url = url;
    this.immediate = immediate;
    this.callback = callback;
  }

  /**
   * Adds the size, in pixels, that the image is wanted at to the base url.
   */
  public static String buildUrl(String baseUrl, int size) {
    return baseUrl + (baseUrl.indexOf('?') < 0 ? '?' : '&') + "sz=" + size;
  }

  /**
   * Returns the url with the size it is wanted at; a url that already names a size is kept.
   */
  public static String formatUrl(String url, int size) {
    return url.indexOf("sz=") < 0 ? buildUrl(url, size) : url;
  }

  @Override
  public int getRequestType() {
    return REQUEST_TYPE;
  }

  @Override
  public boolean isImmediate() {
    return immediate;
  }

  @Override
  public void writeTo(DataOutput out) throws IOException {
    out.writeUTF(url);
  }

  /**
   * The response is the length of the image data, then the data; a length of 0 means no image.
   */
  @Override
  public boolean readFrom(DataInput in) throws IOException {
    int length = in.readInt();
    if (length > 0) {
      data = new byte[length];
      in.readFully(data);
    }
    return true;
  }

  @Override
  public void onComplete() {
    callback.onImageLoaded(url, data);
  }

  @Override
  public void onFailure() {
    callback.onImageLoaded(url, null);
  }
}
