/*
 * Holds a reply's status code and one more int value; status 0 counts as ok.
 */
package com.google.googlenav.friend;

/**
 * Response status
 *
 */
public class ResponseStatus {
  int status;
  int value;

  public boolean isOk() {
    return status == 0;
  }
}
