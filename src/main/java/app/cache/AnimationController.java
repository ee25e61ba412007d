package app.cache;

/**
 * Told by a {@link LocationProviderBase} when its building bounds have been loaded.
 */
public interface AnimationController {
    void onBoundsLoaded();
}
