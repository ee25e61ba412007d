/*
 * Final class with no members, so it offers callers nothing.
 */
package com.google.android.gsf;

public final class GservicesUtils
{
}
