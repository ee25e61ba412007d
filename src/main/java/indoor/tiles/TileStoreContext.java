package indoor.tiles;

/**
 * The shared cache service that tile layers are created with ({@link TileCacheManager}).
 */
public interface TileStoreContext {
}
