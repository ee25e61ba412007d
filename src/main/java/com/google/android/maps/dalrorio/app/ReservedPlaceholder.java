package com.google.android.maps.dalrorio.app;

/**
 * An empty class with no members or behaviour.
 */
class ReservedPlaceholder {
}
