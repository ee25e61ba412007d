package scene;

/**
 * Supplies the scene a GL render state draws. The render state only holds it; nothing is asked
 * of it yet.
 */
public interface SceneSource {
}
