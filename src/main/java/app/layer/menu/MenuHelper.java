package app.layer.menu;

/**
 * Helps a layer with its options menu; a layer that has one makes it
 * (AbstractStepLayer.createMenuHelper).
 */
public interface MenuHelper {
}
