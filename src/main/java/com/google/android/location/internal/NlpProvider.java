/*
 * Sources a network location service can come from, each tied to its package. NONE carries an
 * empty package name.
 */
package com.google.android.location.internal;

public enum NlpProvider
{
  ANDROID("com.google.android.location"),
  GMM("com.google.android.apps.mapt"),
  NONE("");

  public final String packageName;

  private NlpProvider(String packageName)
  {
    this.packageName = packageName;
  }
}
