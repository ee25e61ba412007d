package com.google.googlenav;

/**
 * Whether the details of a feature still have to be fetched.
 */
public enum FetchState {
  NEED_TO_FETCH,
  FETCHED
}
