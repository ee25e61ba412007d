/*
 * Runnable that refreshes the star list's cache, passing true, and then has the layer manager
 * reload the screen's layer.
 */
package app.layer;

class RefreshLayerTask implements Runnable {

    final StarListScreen parent;

    RefreshLayerTask(StarListScreen starlistscreen) {
        parent = starlistscreen;
    }

    @Override
    public void run() {
        parent.getListState().refresh(true);
        parent.host.getLayerManager().reloadLayer(parent);
    }
}
