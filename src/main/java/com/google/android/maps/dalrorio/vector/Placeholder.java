/*
 * Declares an empty package-private class with no members.
 */
package com.google.android.maps.dalrorio.vector;

class Placeholder {
}
