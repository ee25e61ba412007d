package geo;

public abstract class LayerContext {
}
