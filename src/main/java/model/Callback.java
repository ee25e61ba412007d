package model;

/**
 * Names a building, for asking a building provider whether it knows the building.
 */
public interface Callback {
}
