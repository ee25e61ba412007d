package app.layer;

import android.app.Dialog;

import com.google.googlenav.Category;
import com.google.googlenav.Container;
import com.google.googlenav.ui.FontKey;
import com.google.googlenav.ui.LayerController;
import com.google.googlenav.ui.TextFormatter;
import com.google.googlenav.ui.UiHost;

import geo.LayerContext;
import geo.LayerServices;

/**
 * A layer whose selected item can be shown in a details dialog. One details dialog is shared by
 * all such layers.
 */
public abstract class BaseLayer2 extends Layer {
  static Dialog detailsDialog;

  protected BaseLayer2(UiHost host, LayerServices services, LayerContext viewport,
      LayerController controller) {
    super(host, services, viewport, controller);
  }

  protected BaseLayer2(UiHost host, LayerServices services, LayerContext viewport,
      LayerController controller, Container container) {
    super(host, services, viewport, controller, container);
  }

  /**
   * Marks the layer dirty so the map draws it again.
   */
  protected void updateView() {
    setDirty(true);
  }

  /**
   * Hooks that subclasses extend; the base does nothing.
   */
  public void onPrepare() {
  }

  protected void onSave() {
  }

  protected void onBeforeRefresh() {
  }

  public void onFrameUpdate() {
  }

  public void handleLoad() {
  }

  /**
   * The key of the category's icon in the image cache, where list icons are kept by address; null
   * for a category without an icon.
   */
  public static FontKey getFontKey(Category category) {
    String url = category.getIconUrl();
    return url == null ? null : new FontKey(url, TextFormatter.LIST_ICON_STYLE);
  }
}
