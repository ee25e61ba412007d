package com.google.googlenav;

import protocol.ProtocolRequest;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;

/**
 * Fetches a document by its url for the user, who waits for it and may cancel. The callback gets
 * the document's bytes, or null when there was none or the fetch failed; a cancelled fetch
 * reports nothing.
 */
public class DocumentFetcher extends ProtocolRequest implements LegalCallback {

  /**
   * Request type of a document fetch. No caller names it, so this value was chosen among the
   * types that no other request uses.
   */
  static final int REQUEST_TYPE = 139;

  private final String url;
  private final DocumentCallback callback;
  private byte[] data;

  public DocumentFetcher(String url, DocumentCallback callback) {
    this.url = url;
    this.callback = callback;
  }

  @Override
  public int getRequestType() {
    return REQUEST_TYPE;
  }

  @Override
  public boolean isImmediate() {
    return true;
  }

  @Override
  public boolean isForeground() {
    return true;
  }

  @Override
  public void writeTo(DataOutput out) throws IOException {
    out.writeUTF(url);
  }

  /**
   * The response is the length of the document, then the document; a length of 0 means none.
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
    if (!isCancelled()) {
      callback.onDocumentReady(url, data);
    }
  }

  @Override
  public void onFailure() {
    if (!isCancelled()) {
      callback.onDocumentReady(url, null);
    }
  }

  @Override
  public void cancel() {
    stop();
  }
}
