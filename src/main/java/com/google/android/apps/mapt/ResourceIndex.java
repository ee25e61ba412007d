/*
 * Declares an empty final class with no members, so it cannot be subclassed and has only Java's
 * implicit public no-argument constructor.
 */
package com.google.android.apps.mapt;

public final class ResourceIndex
{
}
