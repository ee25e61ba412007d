package app.navstate;

/**
 * Base of the states in which the user follows the route, as against those that only look at it.
 */
public abstract class NavigatingState extends UiState {
}
