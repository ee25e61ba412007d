/*
 * Keeps a tree of layers under allLayers with three groups: the default layers built from resource
 * specs, the recent layers and a system group that holds the traffic incident layer. The
 * constructor runs three steps in order: it activates flagged system layers, restores the labels
 * saved in preferences, and starts a thread that applies cached layer info and then queues a
 * LayerInfoRequest. activeLayers is a bounded, ordered list guarded by this object's monitor. Each
 * public change saves the labels of the saveable active layers, joined by "|", and notifies the
 * listener. Recent layers are rebuilt from active layers outside the tree and from saved layer
 * files read into a MatrixCursor.
 */
package com.google.android.maps.dalrorio.app;

import android.content.Context;
import android.content.res.Resources;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.database.sqlite.SQLiteException;
import android.graphics.Bitmap;

import com.google.android.maps.dalrorio.vector.BitmapLoader;
import com.google.googlenav.common.Config;
import com.google.googlenav.common.io.protocol.ProtoBuf;
import com.google.googlenav.common.io.protocol.ProtoBufUtil;

import java.io.BufferedInputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Iterator;
import java.util.LinkedList;

import app.core.Preferences;
import util.Logger;

/**
 * Keeps the default, recent and system layers and the list of active layers.
 * <p>
 * Only a limited number of layers can be active at once. The labels of the
 * active saveable layers are stored in the preferences and restored on start.
 */
public class LayerManager {
  private static final String SYSTEM_LAYERS_KEY = "__SYSTEM_LAYERS";
  private static final String DEFAULT_LAYERS_KEY = "__DEFAULT";
  private static final String RECENT_LAYERS_KEY = "__RECENTS";
  private static final String TRAFFIC_INCIDENT_KEY = "TrafficIncident";
  private static final String DEFAULT_LAYER_DELIMITER = "|";
  private static final String DEFAULT_LAYER_SAVE_KEY = "ActiveDefaultLayers";
  /**
   * Raw list of Layer, oldest first: activateLayer appends and evicts from the head, so order
   * decides which layer is dropped.
   */
  private final LinkedList activeLayers;
  //  The maximum number of layers that can be active at one time.
  private int maxActiveLayers = 4;
  private final LayerNode defaultLayers;
  private final LayerNode recentLayers;
  private final LayerNode systemLayers;
  /**
   * Root over the three groups; lookups by name or label search all of them through this node.
   */
  private final LayerNode allLayers;
  /// Icons handed out to auto-selected layers.
  final Bitmap[] layerIcons;
  final Context context;
  /**
   * Receives the fetch and info requests through addRequest.
   */
  private final settings.LocationController uiExecutor;
  private LayerManagerListener listener;
  app.geometry.BuildTask directionsListener;

  /**
   * Sets the Context, and constructs the system layer list and the list of
   * active layers.
   */
  public LayerManager(Context context, settings.LocationController uiExecutor) {
    this.context = context;
    this.uiExecutor = uiExecutor;
    defaultLayers = createDefaultLayers();
    systemLayers = createSystemLayers();
    recentLayers = new LayerNode(RECENT_LAYERS_KEY, "");
    allLayers = new LayerNode("", "");
    allLayers.addChild(defaultLayers);
    allLayers.addChild(recentLayers);
    allLayers.addChild(systemLayers);
    activeLayers = new LinkedList();

    // Set up the layer icon colors.
    Resources res = this.context.getResources();
    // Only three shared icons exist, so findUnusedIcon returns null once three active auto-select
    // layers hold them.
    layerIcons = new Bitmap[3];
    layerIcons[0] = BitmapLoader.loadBitmap(res, 2130837804);
    layerIcons[1] = BitmapLoader.loadBitmap(res, 2130837799);
    layerIcons[2] = BitmapLoader.loadBitmap(res, 2130837807);

    // Order matters: the tree and the active list must exist before activation, and the background
    // load starts last, after the tree is fully built.
    activateOnLayers();
    restoreActiveLayers();
    startLoading();
  }

  /**
   * Starts a separate thread to load the layer info, so that the main thread
   * is not blocked.
   */
  protected void startLoading() {
    new LayerLoadThread(this).start();
  }

  public void setListener(LayerManagerListener listener) {
    this.listener = listener;
  }

  public void setDirectionsListener(app.geometry.BuildTask directionsListener) {
    this.directionsListener = directionsListener;
  }

  public LayerNode getDefaultLayers() {
    return defaultLayers;
  }

  public LayerNode getRecentLayers() {
    loadRecentLayers(false);
    return recentLayers;
  }

  public synchronized Layer[] getActiveLayers() {
    // A copied array, so callers can iterate while the list changes; removeAllLayers relies on
    // this because deactivateLayer edits the list.
    Layer[] layers = new Layer[activeLayers.size()];
    return (Layer[]) activeLayers.toArray(layers);
  }

  public synchronized int getActiveLayerCount() {
    return activeLayers.size();
  }

  /**
   * Adding a layer that is already active moves it to the end of the list.
   */
  public void addLayer(Layer layer) {
    activateLayer(layer);
    saveActiveLayers();
    notifyListener();
  }

  /**
   * Moves the given layer to the end of the list of active layers, dropping
   * the first non-system layer if the list is full.
   */
  private synchronized void activateLayer(Layer layer) {
    // Removing the layer first keeps it from appearing twice and moves it to the newest position.
    deactivateLayer(layer);
    // With four active, for example [traffic, A, B, C], adding D drops A, the first non-system
    // layer, and gives [traffic, B, C, D]; system layers are never evicted here.
    if (activeLayers.size() >= maxActiveLayers) {
      for (Iterator i = activeLayers.iterator(); i.hasNext(); ) {
        Layer l = (Layer) i.next();
        if (systemLayers.findByName(l.getName()) == null) {
          deactivateLayer(l);
          break;
        }
      }
    }
    // Fetch the layer info for user-visible layers that have none yet.
    if (layer.isUserVisible() && !layer.hasDataSource()) {
      uiExecutor.addRequest(new LayerFetchRequest(this, layer));
    }
    // The layer's own earlier icon counts as free because the layer was removed from the list
    // above.
    if (layer.isAutoSelect()) {
      layer.setIcon(findUnusedIcon());
    }
    activeLayers.add(layer);
    layer.active = true;
  }

  private synchronized Bitmap findUnusedIcon() {
    for (int i = 0; i < layerIcons.length; i++) {
      boolean found = false;
      for (Iterator j = activeLayers.iterator(); j.hasNext(); ) {
        Layer other = (Layer) j.next();
        // Icons are compared by reference; if icons 0 and 2 are in use, icon 1 is returned.
        if (other.isAutoSelect() && other.getIcon(0) == layerIcons[i]) {
          found = true;
          break;
        }
      }
      if (found == false) {
        return layerIcons[i];
      }
    }
    return null;
  }

  public void removeLayer(Layer layer) {
    deactivateLayer(layer);
    saveActiveLayers();
    notifyListener();
  }

  public void removeAllLayers() {
    // System layers are removed as well.
    Layer[] layers = getActiveLayers();
    for (int i = 0; i < layers.length; i++) {
      deactivateLayer(layers[i]);
    }
    saveActiveLayers();
    notifyListener();
  }

  /**
   * The flag is cleared even when the layer was not in the list.
   */
  private synchronized void deactivateLayer(Layer layer) {
    activeLayers.remove(layer);
    layer.active = false;
  }

  public void refreshLayers() {
    if (removeStaleLayers()) {
      notifyListener();
      saveActiveLayers();
    }
  }

  /**
   * Unlike refreshLayers, always reloads the recents, activating those saved as active, then
   * notifies and saves.
   */
  public synchronized void resetLayers() {
    removeStaleLayers();
    loadRecentLayers(true);
    notifyListener();
    saveActiveLayers();
  }

  /**
   * Only system layers whose active flag is already true are added; removeStaleLayers leaves that
   * flag set on system layers so they can be re-added here.
   */
  private void activateOnLayers() {
    for (int i = 0; i < systemLayers.childCount(); i++) {
      Layer layer = (Layer) systemLayers.getChild(i);
      if (layer.isActive()) {
        activateLayer(layer);
      }
    }
  }

  /**
   * Returns the node in the tree that holds all the default layers.
   */
  LayerNode createDefaultLayers() {
    LayerNode root = new LayerNode(DEFAULT_LAYERS_KEY, "");

    // The Russian locale replaces the first spec and the Japanese locale replaces the third.
    LayerSpec[] layerSpecs = {
        new LayerSpec(this, 2131558530,
            2131558530,
            2130837791,
            2130837803,
            0),
        new LayerSpec(this, 2131558532,
            2131558532,
            2130837790,
            2130837802,
            0),
        new LayerSpec(this, 2131558535,
            2131558537,
            2130837786,
            2130837797),
        new LayerSpec(this, 2131558533,
            2131558533,
            2130837793,
            2130837805),
    };
    if (Config.getLocale().startsWith("ja")) {
      layerSpecs[2] = new LayerSpec(this,
          2131558536,
          2131558536,
          2130837789,
          2130837800);
    }
    if (Config.getLocale().startsWith("ru")) {
      layerSpecs[0] = new LayerSpec(this,
          2131558531,
          2131558531,
          2130837787,
          2130837798);
    }

    for (int i = 0; i < layerSpecs.length; ++i) {
      LayerSpec spec = layerSpecs[i];
      // The name resource supplies both the name and the label; the label resource becomes the
      // display name.
      String layerName = context.getString(spec.nameResId);
      String label = context.getString(spec.labelResId);
      Layer layer = new Layer(context, layerName, layerName, true, true,
          spec.iconResId, false, spec.bitmapResId);
      if (layerName != label) {
        layer.setDisplayName(label);
      }
      // An empty filter list in the spec makes the layer match every filter.
      layer.setMask(spec.filters);
      root.addChild(layer);
    }

    return root;
  }

  /** Loads the layer info off-thread and updates the app. */
  protected void loadLayerInfo() {
    ProtoBuf buf;
    
    // Runs on the loader thread.
    buf = Logger.loadProto(context, "DA_LayerInfo",
        com.google.wireless.googlenav.proto.j2me.LayerInfoProto.LAYER_INFO);
    // If applying the proto throws a RuntimeException, null is passed on instead of the proto.
    try {
      loadLayersFromProto(buf);
    } catch (RuntimeException e) {
      buf = null;
    }

    uiExecutor.addRequest(new LayerInfoRequest(this, buf));
  }

  /** Returns the node in the tree that holds the system layers. */
  private LayerNode createSystemLayers() {
    LayerNode root = new LayerNode(SYSTEM_LAYERS_KEY, "");
    String name = context.getString(2131558458);
    // Not saveable, so saveActiveLayers never stores it; not user-visible, so getDisplayName
    // returns null for it.
    root.addChild(new Layer(context, TRAFFIC_INCIDENT_KEY, name, false, false,
        2130837795, false, 0));
    return root;
  }

  /**
   * Removes the traffic incident layer for mode 2; otherwise adds it with a
   * zoom range that depends on the mode.
   */
  public void setTrafficIncidentMode(int mode) {
    Layer traffic = (Layer) systemLayers.findByName(TRAFFIC_INCIDENT_KEY);
    // Mode 1 allows zoom 8 to 30, any other mode except 2 allows 8 to 15; both go through
    // addLayer, which saves and notifies.
    if (mode == 2) {
      removeLayer(traffic);
    } else {
      if (mode == 1) {
        traffic.setZoomRange(8.0F, 30.0F);
      } else {
        traffic.setZoomRange(8.0F, 15.0F);
      }
      addLayer(traffic);
    }
  }

  private void restoreActiveLayers() {
    String saved = Preferences.getString(context, DEFAULT_LAYER_SAVE_KEY,
        "");
    // The delimiter is escaped because split takes a regular expression; labels are matched with
    // findByLabel, the same text saveActiveLayers wrote.
    String[] activeDefaultLayers = saved.split("\\|");

    for (String s : activeDefaultLayers) {
      activateLayerByName(s);
    }
  }

  synchronized boolean updateLayerFromProto(ProtoBuf buf) {
    LayerNode node;
    // Field 1 holds the layer name; layers in the tree are matched first, then active layers
    // outside it.
    String name = buf.getString(1);
    
    if ((node = allLayers.findByName(name)) instanceof Layer) {
      ((Layer)node).loadFromProto(buf);
      return true;
    }
    
    for (Iterator it = activeLayers.iterator(); it.hasNext(); ) {
      Layer layer = (Layer)it.next();
      if (layer.getName().equals(name)) {
        layer.loadFromProto(buf);
        return true;
      }
    }

    return false;
  }

  /**
   * Finds the layers in the root node and updates them with the extra data.
   */
  void loadLayersFromProto(ProtoBuf root) {
    // Field 7 repeats one proto per layer; the listener is notified at most once, and only if some
    // layer matched.
    int count = root.getCount(7);
    boolean notifyRequired = false;
    for (int i = 0; i < count; i++) {
      ProtoBuf layerProto = root.getProtoBuf(7, i);
      if (updateLayerFromProto(layerProto)) {
        notifyRequired = true;
      }
    }

    if (notifyRequired) {
      notifyListener();
    }
  }

  /**
   * Clears the existing list of recent layers and loads a new list from disk.
   */
  private void loadRecentLayers(boolean activate) {
    Cursor cursor = null;
    try {
      synchronized (this) {
        // The recents are rebuilt from scratch: active layers not in the tree come first, then
        // saved layers.
        recentLayers.clearChildren();
        for (Iterator i = activeLayers.iterator(); i.hasNext(); ) {
          Layer l = (Layer) i.next();
          if (allLayers.findByName(l.getName()) == null) {
            recentLayers.addChild(l);
          }
        }

        // Adds saved layers in the order returned by the cursor, up to 20.
        cursor = queryLayerCursor();
        if (cursor != null) {
          final int nameIndex = cursor.getColumnIndex("layerDisplayName");
          final int activeIndex = cursor.getColumnIndex("isActive");

          if (nameIndex >= 0 && activeIndex >= 0) {
            while (cursor.moveToNext()) {
              String cloudName = cursor.getString(nameIndex);
              // Duplicates are skipped by label across the whole tree, including recents added
              // earlier in this loop.
              if (cloudName != null && allLayers.findByLabel(cloudName) == null) {
                recentLayers.addChild(new Layer(context, cloudName, cloudName,
                    false, true, 2130837796, true, 0));
              }

              // activateLayerByName searches by label, so it finds the recent layer just created
              // for this row.
              if (activate) {
                if (cursor.getInt(activeIndex) != 0) {
                  activateLayerByName(cloudName);
                }
              }

              // The cap of 20 also counts the active layers added before the cursor rows.
              if (recentLayers.childCount() >= 20) {
                break;
              }
            }
          }
        }
      }
    } catch (SQLiteException sqle) {
      Logger.logException("SQLiteException reading from recent layers", sqle);
    } finally {
      if (cursor != null) {
        try {
          cursor.close();
        } catch (SQLiteException ignored) { /* ignore */ }
      }
    }
  }

  private void activateLayerByName(String saved) {
    LayerNode node = allLayers.findByLabel(saved);
    // Group nodes that are not Layer instances are ignored, as are layers that are already active.
    if (node != null && node instanceof Layer) {
      Layer layer = (Layer) node;
      if (!layer.isActive()) {
        activateLayer(layer);
      }
    }
  }

  /**
   * Package-private hook that returns the cursor built from the two saved files.
   */
  Cursor queryLayerCursor() {
    return buildLayerCursor(context);
  }

  private static Cursor buildLayerCursor(Context context) {
    final String[] columns = { "_id", "layerDisplayName", "isActive",
        "isSearch" };
    MatrixCursor matrixCursor = new MatrixCursor(columns);
    // Rows from the saved layer state come first, then rows from the recent layers; isSearch is
    // always 1.
    addLayersFromFile(context, "DATA_PROTO_SAVED_LAYER_STATE", matrixCursor);
    addLayersFromFile(context, "DATA_PROTO_SAVED_RECENT_LAYERS",
        matrixCursor);
    return matrixCursor;
  }

  private static void addLayersFromFile(Context context, String filename,
      MatrixCursor matrixCursor) {
    InputStream inputStream = null;
    try {
      inputStream = new BufferedInputStream(context.openFileInput(filename),
          4096);
      ProtoBuf layerState;
      layerState =
          new ProtoBuf(
              com.google.wireless.googlenav.proto.j2me.LayerProto.SAVED_LAYERS);
      DataInputStream dataInputStream = new DataInputStream(inputStream);
      layerState.parse(dataInputStream);
      final int size = layerState.getCount(1);

      for (int i = 0; i < size; i++) {
        ProtoBuf saved = layerState.getProtoBuf(1, i);
        String layerDisplayName = readLayerName(context, saved);
        if (layerDisplayName != null) {
          // Field 1 repeats the saved layers, and field 5 marks one as active. With three entries,
          // the rows get _id values 3, 2 and 1.
          boolean active = ProtoBufUtil.getBool(saved, 5);
          matrixCursor.addRow(new Object[] { size - i, layerDisplayName,
              active ? 1 : 0, 1 });
        }
      }
    } catch (Exception e) {
      Logger
          .log("LayerManager", "Error creating cursor from GMM Layer File: "
              + e);
    } finally {
      if (inputStream != null) {
        try {
          inputStream.close();
        } catch (IOException ignored) { /* ignored */ }
      }
    }
  }

  /** Returns the string associated with the name field of a layer. */
  private static String readLayerName(Context context, ProtoBuf saved) {
    String result = null;
    InputStream inputStream = null;
    try {
      // Only entries whose field 2 is zero and whose field 3 holds exactly four bytes are read.
      if (saved.getInt(2) != 0) {
        return null;
      }
      byte[] serializedId = saved.getBytes(3);
      if (serializedId == null || serializedId.length != 4) {
        return null;
      }
      StringBuffer idString = new StringBuffer();
      idString.append("DATA_LAYER_");
      // The four bytes form a big-endian int in decimal: bytes 00 00 01 02 give key 258, so the
      // file is DATA_LAYER_258.
      int key = (serializedId[0] & 0xFF) << 24;
      key |= (serializedId[1] & 0xFF) << 16;
      key |= (serializedId[2] & 0xFF) << 8;
      key |= (serializedId[3] & 0xFF);
      idString.append(key);
      inputStream = new BufferedInputStream(context.openFileInput(idString
          .toString()), 4096);

      DataInputStream dataInputStream = new DataInputStream(inputStream);
      ProtoBuf layerData = ProtoBufUtil.readProtoBuf(
          com.google.wireless.googlenav.proto.j2me.LayerProto.LAYER,
          dataInputStream);

      ProtoBuf layer;
      // The name is the string in field 2 of the params, found at field 2 of the layer in field 1;
      // a missing message at any level gives null.
      if (layerData != null && (layer = layerData.getProtoBuf(1)) != null) {
        ProtoBuf params;
        if ((params = layer.getProtoBuf(2)) != null) {
          result = params.getString(2);
        }
      }
    } catch (Exception e) {
      // Any failure to open or parse the file makes the layer unnamed, so the caller skips it.
      result = null;
    } finally {
      if (inputStream != null) {
        try {
          inputStream.close();
        } catch (IOException ignored) { /* ignored */ }
      }
    }
    return result;
  }

  /**
   * If any active layer is not a system layer, clears the active list and
   * activates the active system layers again.
   *
   * @return Whether layers were removed or not.
   */
  private synchronized boolean removeStaleLayers() {
    boolean removed = false;
    // For example, [traffic, A, B] becomes [traffic]: A and B lose their active flag, and the
    // system layer is re-added.
    if (activeLayers.size() > 0) {
      for (Iterator i = activeLayers.iterator(); i.hasNext(); ) {
        Layer active = (Layer) i.next();
        if (systemLayers.findByName(active.getName()) == null) {
          active.active = false;
          removed = true;
        }
      }
      if (removed) {
        activeLayers.clear();
        activateOnLayers();
      }
    }
    return removed;
  }

  /**
   * Writes the labels of the active saveable layers to the preferences.
   */
  private synchronized void saveActiveLayers() {
    StringBuilder selected = new StringBuilder();
    for (Iterator i = activeLayers.iterator(); i.hasNext(); ) {
      Layer layer = (Layer) i.next();
      // Example: active saveable layers labelled A and B are stored as "A|B"; with none, an empty
      // string is stored.
      if (layer.saveable) {
        if (selected.length() != 0) {
          selected.append(DEFAULT_LAYER_DELIMITER);
        }
        selected.append(layer.getLabel());
      }
    }
    Preferences.putString(context, DEFAULT_LAYER_SAVE_KEY, selected
        .toString());
  }

  /**
   * Can run on the loader thread through loadLayersFromProto, not only on the caller's thread.
   */
  final void notifyListener() {
    if (listener != null) {
      listener.onLayersChanged(this);
    }
  }
}
