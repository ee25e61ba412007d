/*
 * Callback that receives a Place together with its SearchResult.
 */
package com.google.googlenav;

public abstract interface RequestFilter
{
  public abstract void onResult(Place place, SearchResult result);
}
