package com.google.googlenav.ui;

/**
 * Something that can be set as the observer of an {@link ItemSource}.
 */
public interface ItemObserver {

}
