/*
 * Empty class with no fields or behavior beyond its constructor.
 */
package com.google.googlenav.ui.wizard;

class EmptyHolder {
    EmptyHolder() {
    }
}
