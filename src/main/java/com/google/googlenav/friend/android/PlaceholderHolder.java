/*
 * An empty class with no fields or methods.
 */
package com.google.googlenav.friend.android;

class PlaceholderHolder {}
