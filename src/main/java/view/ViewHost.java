package view;

/**
 * A host that shows the screens of the app; the navigation hosts build on it.
 */
public interface ViewHost {
}
