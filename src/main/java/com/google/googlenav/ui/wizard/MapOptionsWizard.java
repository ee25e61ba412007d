/*
 * Builds and shows the map options menu for a BaseLayer. setDataModel stores the layer model and
 * shows the wizard; onShowStep replaces any open dialog with a MapOptionsDialog, which asks
 * buildMenu for the rows and bindButtons for the buttons. Each row carries a ValueItem whose first
 * value is the action id MenuItemClickListener switches on. Its second value is an index into the
 * active or inactive layer list, or -1. Checkmarks reflect the StepParams preferences at the
 * moment buildMenu runs. Dismissal unpauses the LayerManager and drops the cached LocationStarter.
 */
package com.google.googlenav.ui.wizard;

import android.content.Context;
import android.view.View;
import android.widget.Button;

import com.google.android.apps.mapt.R;
import com.google.googlenav.AppConfig;
import com.google.googlenav.ItemLabel;
import com.google.googlenav.StepParams;
import com.google.googlenav.StringResources;
import com.google.googlenav.android.AndroidVersions;
import com.google.googlenav.layer.LayerGroup;
import com.google.googlenav.layer.LayerHandle;
import com.google.googlenav.layer.LayerManager;
import com.google.googlenav.layer.LayerSpec;
import com.google.googlenav.ui.LocationStarter;
import com.google.googlenav.ui.StyleType;
import com.google.googlenav.ui.TextFormatter;
import com.google.googlenav.ui.view.ValueItem;
import com.google.googlenav.ui.view.android.ListItemAdapter;
import com.google.googlenav.ui.view.android.TextAndIconItem;
import graphics.GlyphSet;
import image.BitmapSource;
import app.layer.BaseLayer;
import app.layer.Layer;
import app.layer.MapLayerBase;
import util.StringUtil;

import java.util.Vector;

public class MapOptionsWizard extends BaseWizard {

  /**
   * Set by setDataModel before showing; buildMenu, bindButtons and the click listeners all read
   * it, so it must be set before the dialog is built.
   */
  BaseLayer dataModel;
  /**
   * Created lazily by getDetailHelper and cleared on dismiss.
   */
  private LocationStarter detailHelper;

  final StepParams layerPrefs;
  private final GlyphSet propertyStore;
  /**
   * Placed in the trailing icon slot of rows that are on or active; a null there leaves the row
   * unchecked.
   */
  private final BitmapSource checkIcon;

  public MapOptionsWizard(WizardManager host, StepParams layerPrefs) {
    super(host);
    this.layerPrefs = layerPrefs;
    this.propertyStore = uiManager.getGlyphs();
    this.checkIcon = (BitmapSource) uiManager.getActiveFont();
  }

  public void setDataModel(BaseLayer baseLayer) {
    this.dataModel = baseLayer;
    show();
  }

  @Override
  protected void onShowStep() {
    if (this.currentDialog != null) {
      // Only one options dialog is open at a time: an older one is dismissed before the new one is
      // shown.
      this.currentDialog.dismiss();
    }
    this.currentDialog = new MapOptionsDialog(this);
    this.currentDialog.show();
  }

  @Override
  protected void onDismiss() {
    super.onDismiss();
    LayerManager.getInstance().setPaused(false);
    this.detailHelper = null;
  }

  /**
   * Rows come in a fixed order: active layers (checked, action 1001), then location history if
   * available and the two map modes. After those come transit, the __LAYERS group, reporting, My
   * Maps and the compass, each where enabled, then Wikipedia and finally the inactive layers
   * (action 1002).
   */
  protected ListItemAdapter buildMenu(Context context) {
    ListItemAdapter adapter =
        new ListItemAdapter(context, 1);
    Vector vector = dataModel.getActiveLayers();
    // i is the position in getActiveLayers, not in the adapter, and filtered layers leave gaps.
    // For example, if layer 0 is filtered, the first row carries 1, which the click listener looks
    // up in the same vector.
    for (int i = 0; i < vector.size(); i++) {
      Layer layer = (Layer) vector.elementAt(i);
      if (!isFilteredItem(layer)) {
        // Layers of type 1 use the constructor with a leading 0 and two style types; all other
        // layers use the short form.
        if (layer.getLayerType() == 1) {
          adapter.add(new TextAndIconItem(
              0,
              TextFormatter.format((CharSequence) layer.getTitle()),
              null,
              (BitmapSource) layer.getIcon(),
              checkIcon,
              new ValueItem(1001, i, null),
              StyleType.STYLE_78,
              StyleType.STYLE_22));
        } else {
          adapter.add(new TextAndIconItem(
              TextFormatter.format((CharSequence) layer.getTitle()),
              null,
              (BitmapSource) layer.getIcon(),
              checkIcon,
              new ValueItem(1001, i, null)));
        }
      }
    }

    if (AppConfig.getInstance().isLocationHistoryAvailable()) {
      addLocationHistoryItem(adapter);
    }

    addModeOneItem(adapter);
    addModeTwoItem(adapter);
    addTransitLayerItem(adapter);
    addLayerItems(adapter);

    if (AppConfig.getInstance().isReportingAvailable()) {
      addReportingItem(adapter);
    }

    if (AppConfig.getInstance().isMyMapsAvailable() && AppConfig.getInstance().canUseMyMaps()) {
      addMyMapsItem(adapter);
    }

    if (AppConfig.isCompassAvailable()) {
      addCompassItem(adapter);
    }

    addWikipediaLayerItem(adapter);

    // Indices here refer to getInactiveLayers, and these rows get no checkmark.
    vector = dataModel.getInactiveLayers();
    for (int i = 0; i < vector.size(); i++) {
      Layer layer = (Layer) vector.elementAt(i);
      if (!isFilteredItem(layer)) {
        if (layer.getLayerType() == 1) {
          adapter.add(new TextAndIconItem(
              0,
              TextFormatter.format((CharSequence) layer.getTitle()),
              null,
              (BitmapSource) layer.getIcon(),
              null,
              new ValueItem(1002, i, null),
              StyleType.STYLE_78,
              StyleType.STYLE_22));
        } else {
          adapter.add(new TextAndIconItem(
              TextFormatter.format((CharSequence) layer.getTitle()),
              null,
              (BitmapSource) layer.getIcon(),
              null,
              new ValueItem(1002, i, null)));
        }
      }
    }

    return adapter;
  }

  protected void bindButtons(View view) {
    // The two ids trade roles on Ice Cream Sandwich or later, so the OK and close actions land on
    // opposite layout buttons depending on platform version.
    int okButtonId = AndroidVersions.isIceCreamSandwichOrLater() ? R.id.negative_button : R.id.positive_button;
    int closeButtonId = AndroidVersions.isIceCreamSandwichOrLater() ? R.id.positive_button : R.id.negative_button;


    Button okButton = (Button) view.findViewById(okButtonId);
    okButton.setText(StringResources.getString(210));
    // When the model cannot confirm, OK is still shown and keeps its listener but is disabled.
    if (!dataModel.canConfirm()) {
      okButton.setEnabled(false);
    }
    okButton.setOnClickListener(new OkClickListener(this));
    okButton.setVisibility(View.VISIBLE);

    Button closeButton = (Button) view.findViewById(closeButtonId);
    closeButton.setText(StringResources.getString(107));
    closeButton.setOnClickListener(new CloseClickListener(this));
    closeButton.setVisibility(View.VISIBLE);
    view.findViewById(R.id.divider).setVisibility(View.VISIBLE);
  }

  private void addReportingItem(ListItemAdapter adapter) {
    // A second value of -1 marks a row not tied to a layer index; the listener's index checks
    // require a value above -1.
    adapter.add(new TextAndIconItem(
        StringResources.getString(605),
            null,
            (BitmapSource) propertyStore.getGlyph(TextFormatter.REPORTING_ICON),
            (layerPrefs.isReportingEnabled() ? checkIcon : null),
                new ValueItem(
                    1008,
                    -1,
                    null)));
  }

  private void addLocationHistoryItem(ListItemAdapter adapter) {
    adapter.add(new TextAndIconItem(
        StringResources.getString(608),
            null,
            (BitmapSource) propertyStore.getGlyph(TextFormatter.LOCATION_HISTORY_ICON),
            (layerPrefs.isLocationHistoryEnabled() ? checkIcon : null),
                new ValueItem(
                    1009,
                    -1,
                    null)));
  }

  private void addModeOneItem(ListItemAdapter adapter) {
    // Checked when the map mode is 1; the click listener toggles between 1 and 0.
    adapter.add(new TextAndIconItem(
        StringResources.getString(606),
            null,
            (BitmapSource) propertyStore.getGlyph(TextFormatter.MODE_ONE_ICON),
            (layerPrefs.getMapMode() == 1 ?
                checkIcon :
                null),
                new ValueItem(
                    1011,
                    -1,
                    null)));
  }

  private void addModeTwoItem(ListItemAdapter adapter) {
    // Checked when the map mode is 2; a click switches between 2 and 0.
    adapter.add(new TextAndIconItem(
        StringResources.getString(607),
            null,
            (BitmapSource) propertyStore.getGlyph(TextFormatter.MODE_TWO_ICON),
            (layerPrefs.getMapMode() == 2 ?
                checkIcon :
                null),
                new ValueItem(
                    1012,
                    -1,
                    null)));
  }


  private void addCompassItem(ListItemAdapter adapter) {
    adapter.add(new TextAndIconItem(
        StringResources.getString(597),
            null,
            (BitmapSource) propertyStore.getGlyph(TextFormatter.COMPASS_ICON),
            (layerPrefs.isCompassEnabled() ?
                checkIcon :
                null),
            new ValueItem(
                1015,
                -1,
                null)));
  }


  /**
   * Adds the "My Maps" item to the list of layers.
   */
  protected void addMyMapsItem(ListItemAdapter adapter) {
    // Unlike other rows, the trailing slot holds the My Maps glyph instead of a checkmark, so this
    // row never shows a checked state.
    adapter.add(new TextAndIconItem(
        StringResources.getString(768),
            null,
            (BitmapSource) uiManager.getGlyphs().getGlyph(TextFormatter.LAYER_ICON),
            (BitmapSource) uiManager.getGlyphs().getGlyph(TextFormatter.MY_MAPS_ICON),
            new ValueItem(1005, -1, null)));
  }

  private void addTransitLayerItem(ListItemAdapter adapter) {
    TextAndIconItem item = buildLayerItem(
        LayerManager.getInstance().getLayerData("LayerTransit"));
    // buildLayerItem returns null for a missing spec or an empty title; the row is then left out.
    if (item != null) adapter.add(item);
  }

  private void addWikipediaLayerItem(ListItemAdapter adapter) {
    TextAndIconItem item = buildLayerItem(
        LayerManager.getInstance().getLayerData("LayerWikipedia"));
    if (item != null) adapter.add(item);
  }

  /**
   * The image falls back from the default item's image to a glyph: PLAIN_LAYER_ICON for a spec
   * without a URL, LAYER_ICON otherwise. The spec rides in the ValueItem extra, where the click
   * handler reads its name.
   */
  private TextAndIconItem buildLayerItem(LayerSpec layerData) {
    if (layerData != null) {
      String title = layerData.getTitle();
      if (!StringUtil.isEmpty(title)) {
        ItemLabel itemLabel = layerData.getItem(layerData.getDefaultIndex());
        BitmapSource image = (BitmapSource) (itemLabel != null ? itemLabel.getImage() : null);
        if (image == null) {
          image = (BitmapSource) uiManager.getGlyphs().getGlyph(
              StringUtil.isEmpty(layerData.getUrl())
                  ? TextFormatter.PLAIN_LAYER_ICON : TextFormatter.LAYER_ICON);
        }
        // Layers without a URL get their own action.
        int action = StringUtil.isEmpty(layerData.getUrl()) ?
            1019 :
              1014;
            return new TextAndIconItem(
                title,
                null,
                image,
                layerPrefs.isLayerEnabled(layerData.getName()) ? checkIcon : null,
                new ValueItem(action, -1, layerData));
      }
    }
    return null;
  }


  /**
   * Adds an item for each layer of the "__LAYERS" group that is not built in.
   */
  void addLayerItems(ListItemAdapter adapter) {
    LayerManager layerManager = LayerManager.getInstance();
    LayerGroup layerGroupData = layerManager.getLayerGroup("__LAYERS");
    String[] layerIds =
        (layerGroupData != null) ? layerGroupData.getLayerNames() : new String[0];
        for (int i = 0, length = layerIds.length; i < length; i++) {
          String layerId = layerIds[i];
          LayerHandle layerHandle = layerManager.getLayer(layerId);
          LayerSpec layerData = layerHandle.getSpec();
          // A layer is listed only when isGroupMissing holds for its id, it has a spec and its
          // handle is visible.
          if (layerManager.isGroupMissing(layerId)
              && layerData != null
              && layerHandle.isVisible()) {
            if (!StringUtil.isEmpty(layerData.getTitle()) && !layerData.isHidden()) {
              // Skip the built-in layers -- these are specially handled.
              if (isBuiltInLayer(layerData)) continue;
              // buildLayerItem cannot return null here, since the spec is non-null and the title
              // was checked non-empty.
              adapter.add(buildLayerItem(layerData));
            }
          }
        }
  }

  @Override
  public void reset() {
    closeWizard();
  }

  private boolean isFilteredItem(Layer layer) {
    // Types 3, 7 and 23 never get a row, and neither do map layers wrapping transit or Wikipedia,
    // which already have their own rows and would otherwise appear twice.
    return layer.getLayerType() == 3 ||
        layer.getLayerType() == 7 ||
        layer.getLayerType() == 23 ||
        (layer instanceof MapLayerBase &&
            isBuiltInLayer(((MapLayerBase) layer).getLayer()));
  }

  private boolean isBuiltInLayer(LayerSpec layerData) {
    // Built-in layers are recognised by spec name alone.
    String layerId = layerData.getName();
    return ("LayerTransit".equals(layerId) ||
        "LayerWikipedia".equals(layerId));
  }


  /**
   * Gets the helper for handling My Maps details and information, lazily constructing
   * one if necessary.
   *
   * @return An instance of {@link LocationStarter}.
   */
  LocationStarter getDetailHelper(BaseLayer model) {
    // The model from the first call is kept; later calls return the same helper even for another
    // model, until onDismiss clears it.
    if (detailHelper == null) {
      detailHelper = new LocationStarter(host, model, host.getUiHandler());
    }
    return detailHelper;
  }

}
