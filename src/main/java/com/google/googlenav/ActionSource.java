package com.google.googlenav;

/**
 * The source of the title and the shown text of a clickable action row.
 */
public interface ActionSource {

  String getTitle();

  String getSubtitle();
}
