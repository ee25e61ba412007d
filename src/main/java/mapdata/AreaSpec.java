package mapdata;

/**
 * An area of the map, such as a park or a building, as the item a label belongs to.
 */
public interface AreaSpec extends MapContext {
}
