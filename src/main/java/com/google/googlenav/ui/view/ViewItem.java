package com.google.googlenav.ui.view;

/**
 * View item. The base type of all view items; it declares no methods.
 */
public interface ViewItem {}
