/*
 * Callback with two setters, one for success and one for deferral.
 */
package com.google.googlenav;

public abstract interface ToggleListener
{
  public abstract void setSucceeded(boolean succeeded);

  public abstract void setDeferred(boolean deferred);
}
