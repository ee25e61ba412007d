/*
 * Menu modes that MenuController sets from the inflated menu resource; they decide which layer
 * receives layer-specific actions.
 */
package app.layer;

public enum MenuMode {
  DEFAULT, SEARCH, DIRECTIONS, LATITUDE, TRANSIT
}
