package app.layer;

import app.photos.PhotoListener;

import com.google.common.base.Function;
import com.google.googlenav.ui.UiHost;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Loads the images that a layer's list shows for its places into the shared media cache. A
 * function gives the image keys of each place: one FontKey, or an Iterable of them. The list's
 * display is told once the images have come, unless the list was cleared meanwhile.
 */
class ListHelper {
  private final UiHost host;

  /** The display that waits for the images; null once the list is cleared. */
  private PhotoListener display;

  ListHelper(UiHost host) {
    this.host = host;
  }

  /** Loads the images that the function names for the places, for the display's list. */
  public void showList(List places, Function keys, PhotoListener display) {
    this.display = display;
    List toLoad = new ArrayList();
    for (int i = 0; i < places.size(); i++) {
      Object key = keys.apply(places.get(i));
      if (key instanceof Iterable) {
        for (Iterator it = ((Iterable) key).iterator(); it.hasNext(); ) {
          toLoad.add(it.next());
        }
      } else if (key != null) {
        toLoad.add(key);
      }
    }
    final PhotoListener target = display;
    host.getDataManager().getMediaCache().loadAll(toLoad, new PhotoListener() {
      @Override
      public void onChanged() {
        if (target != null && ListHelper.this.display == target) {
          target.onChanged();
        }
      }
    });
  }

  /** The list shared to another app shows the same images, which are loaded the same way. */
  public void shareList(List places, Function keys, PhotoListener display) {
    showList(places, keys, display);
  }

  /** Forgets the display: images that come later no longer refresh it. */
  public void clear() {
    display = null;
  }
}
