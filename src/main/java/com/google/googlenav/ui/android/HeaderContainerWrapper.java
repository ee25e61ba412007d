package com.google.googlenav.ui.android;

public class HeaderContainerWrapper {
  private final HeaderContainer header;

  public HeaderContainerWrapper(HeaderContainer header) {
    this.header = header;
  }

  public void setListener(LinesChangedListener listener) {
    // A null header is allowed: the listener is dropped and the count and height read 0.
    if(this.header != null) {
      this.header.setListener(listener);
    }
  }

  public int getHeaderCount() {
    return header == null ? 0 : header.getHeaderCount();
  }

  public int getHeaderHeight() {
    return header == null ? 0 : header.getHeight();
  }
}
