package controller;

/**
 * Names of the layers that load data for their lists.
 */
public class Layers {
  /** The list of the user's starred places. */
  public static final String PLACES_LAYER = "stars";
}
