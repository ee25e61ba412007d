package com.google.googlenav.layer;

import image.BitmapSource;

import com.google.googlenav.StringResources;
import com.google.googlenav.common.io.protocol.ProtoBuf;
import com.google.googlenav.common.io.protocol.ProtoBufUtil;
import com.google.googlenav.ui.DownloadedIconCache;
import com.google.googlenav.ui.TextFormatter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Manages layer tree state. Note: applying an update requires atomically
 * clearing group state, which means that the groups map must be synchronized.
 */
public class LayerManager {
  private int version = 0;
  private String token;
  /**
   * LayerRequest sends the timestamp only when it is nonzero.
   */
  private long timestamp = 0;
  private final Map groupsByName = new HashMap();
  private final Map groupByLayerName = new HashMap();
  
  /**
   * Synchronization lock for the groupsByName map and the groupByLayerName map.
   */
  private final Object groupsLock = new Object();
  
  private DownloadedIconCache cache = new DownloadedIconCache(50);
  private boolean iconsEnabled = false;
  private boolean paused = false;
  private ProtoBuf pendingBuf;
  private LayerCallback pendingCallback;

  LayerManager() {
    ensureTransitLayer();
  }
  
  /**
   * The transit layer must be present whether or not the layers response
   * includes it. If it is missing, it is created in the "__LAYERS" group;
   * a transit handle without a spec gets the default transit spec.
   */
  private void ensureTransitLayer() {
    // The default spec is built every time but is used only when the transit handle has none.
    String text = StringResources.getString(610);
    LayerSpec transitLayerSpec = new LayerSpec(
      "LayerTransit",
      text,
      new BitmapSource[] { (BitmapSource)TextFormatter.getInstance().
        getBitmap(TextFormatter.ICON_TRANSIT) },
      0);
    LayerHandle transitLayer;
    if (getLayer("LayerTransit") == null) {
      //Create and register a new layer.
      LayerGroup group = new LayerGroup("__LAYERS", 
        new String[] { "LayerTransit" });
      groupsByName.put(group.getName(), group);
      transitLayer = new LayerHandle(
        "LayerTransit", 
        2,
        text);
      group.putHandle(transitLayer.getName(), transitLayer);
      groupByLayerName.put(transitLayer.getName(), group);
    } else {
      //Use the existing layer of the "__LAYERS" group.
      LayerGroup group = (LayerGroup)groupsByName.get("__LAYERS");
      transitLayer = group.getHandle("LayerTransit");
    }
    
    //Add the layer spec to the handle if it has none.
    if (transitLayer.getSpec() == null) {
      // Applies in both branches, so a transit handle that arrived without a spec still gets the
      // default.
      transitLayer.setSpec(transitLayerSpec);
    }
  }
  
  public static LayerManager getInstance() {
    return LayerManagerHolder.instance;
  }
  
  public void onResponse(ProtoBuf buf, LayerCallback listener) {
    // While paused only the latest response is kept. Earlier pending responses are overwritten and
    // never applied.
    if (paused) {
      /* update the pending proto buffer and listener.
       * These will be used once the set paused method is 
       * unset.
       */
      pendingBuf = buf;
      pendingCallback = listener;
    } else {
      //clear the pending fields
      pendingBuf = null;
      pendingCallback = null;
      // Status 0 applies the response, and 2 through 5 reset all layer state. Any other status is
      // ignored.
      int statusCode = buf.getInt(1);
      switch (statusCode) {
      case 0:
        LayerManager.getInstance().applyResponse(buf);
        if (listener != null) listener.onLayersUpdated();
        break;
      case 2:
      case 3:
      case 4:
      case 5:
        //Reset the layer manager.
        LayerManager.getInstance().reset();
        break;
      default:
        break;
      }
    }
  }
  
  public void applyResponse(ProtoBuf buf) {
    // The version is replaced for every group, not only for __LAYERS.
    this.version = ProtoBufUtil.getInt(buf, 2);
    // Only one of timestamp and token changes per response. The other keeps its previous value.
    String groupName = ProtoBufUtil.getString(buf, 4);
    
    //The "__LAYERS" group carries a timestamp, other groups a token.
    if (groupName.equals("__LAYERS")) {
      this.timestamp = ProtoBufUtil.getLong(buf, 12);
    } else {
      this.token = ProtoBufUtil.getString(buf, 3);
    }
    
    //Update groups and layers while synchronized.
    synchronized (groupsLock) {
      
      //Remove the group by that name together with its layer entries.
      LayerGroup group = (LayerGroup)groupsByName.get(groupName);
      // Only the named group is replaced. Its old layer mappings are dropped first, so layers
      // missing from the response disappear, while other groups stay as they are.
      if (group != null) {
        String[] names = group.getLayerNames();
        for (int i = names.length-1; i >= 0; i--) {
          groupByLayerName.remove(names[i]);
        }
        groupsByName.remove(groupName);
      }
    
      //Add the groups.
      int groupCount = buf.getCount(5);
      // A response group whose name already exists replaces the older group.
      for (int i = 0; i < groupCount; i++) {
        group = new LayerGroup(buf.getProtoBuf(5, i));
        groupsByName.put(group.getName(), group);
      }
      
      //Apply the handles.
      int layerCount = buf.getCount(6);
      for (int i = 0; i < layerCount; i++) {
        // A handle attaches only to a group that already lists its name. If several groups list
        // it, HashMap order picks one, and a handle listed by none is dropped.
        LayerHandle layer = new LayerHandle(buf.getProtoBuf(6, i));
        //Put the handle into the first group that lists it.
        for (Iterator j = groupsByName.values().iterator(); j.hasNext();) {
          group = (LayerGroup)j.next();
          if (group.getHandle(layer.getName()) != null) {
            group.putHandle(layer.getName(), layer);
            groupByLayerName.put(layer.getName(), group);
            break;
          }
        }
      }
    }
    
    //Apply the layer specs to their handles.
    int specCount = buf.getCount(7);
    // Specs are applied after the lock is released and through getLayer, so a spec for an unknown
    // layer is skipped.
    for (int i = 0; i < specCount; i++) {
      LayerSpec layerSpec = new LayerSpec(buf.getProtoBuf(7, i));
      LayerHandle layer = getLayer(layerSpec.getName());
      if (layer != null) {
        layer.setSpec(layerSpec);
      }
    }
    
    //Next, unpack the bitmaps into the cache.
    int bitmapCount = buf.getCount(8);
    // Each bitmap is cached under its id, and an optional map icon is cached under mapIconId of
    // that id.
    for (int i = 0; i < bitmapCount; i++) {
      ProtoBuf bitmapBuf = buf.getProtoBuf(8, i);
      int id1 = bitmapBuf.getInt(9);
      int imageDataIndex = 10;
      cache.putIcon(bitmapBuf.getBytes(imageDataIndex), id1);
      //If there is a map icon defined, cache it under the map icon id.
      if (bitmapBuf.has(11)) {
        // Set before mapIconId is called, so the map icon gets id + 1000 rather than -1.
        iconsEnabled = true;
        imageDataIndex = 11;
        cache.putIcon(bitmapBuf.getBytes(imageDataIndex), mapIconId(id1));
      }
    }
  }
  
  public int mapIconId(int id) {
    // For example, 7 maps to 1007. The result is -1 until some bitmap has carried a map icon, and
    // for id -1.
    return iconsEnabled && id != -1 ? id + 1000 : -1;
  }
  
  public LayerGroup getLayerGroup(String groupName) {
    synchronized (groupsLock) {
      return (LayerGroup)groupsByName.get(groupName);
    }
  }
  
  public LayerHandle getLayer(String layerName) {
    synchronized (groupsLock) {
      LayerGroup group = (LayerGroup)groupByLayerName.get(layerName);
      return group == null ? null : group.getHandle(layerName);
    }
  }

  public LayerSpec getLayerData(String layerName) {
    LayerHandle handle = getLayer(layerName);
    return handle != null ? handle.getSpec() : null;
  }

  /**
   * Gets the LayerSpec for the current TrafficIncident layer.
   */
  public LayerSpec getTrafficIncidentLayer() {
    LayerHandle handle = getLayer("TrafficIncident");
    return handle != null ? handle.getSpec() : null;
  }

  /**
   * Gets all layers that are currently marked "visible." 
   * See {@link #getAllLayers()}
   */
  public List getActiveLayers() {
    List list = new ArrayList();
    for (Iterator i = getAllLayers().iterator(); i.hasNext();) {
      LayerSpec layer = (LayerSpec)i.next();
      // Filters by the spec's visibility, and only among enabled layers with a spec.
      if (layer.isVisible()) list.add(layer);
    }
    return list;
  }

  /**
   * Gets all currently defined and enabled layers.
   */
  public List getAllLayers() {
    LayerGroup mainGroup = getLayerGroup("__LAYERS");
    // Order follows the __LAYERS name list. Without that group the result is empty.
    String[] layerNames = mainGroup != null ? mainGroup.getLayerNames() :
      new String[0];
    List activeLayers = new ArrayList();
    for (int i = 0; i < layerNames.length; i++) {
      LayerHandle layerHandle = getLayer(layerNames[i]);
      // Handles that are missing or disabled, or that have no spec, are skipped.
      if (layerHandle != null && layerHandle.isEnabled()) {
        LayerSpec layerSpec = layerHandle.getSpec();
        if (layerSpec != null) activeLayers.add(layerSpec);
      }
    }
    return activeLayers;
  }

  /**
   * Returns true if no group with the given name is known.
   *
   * @param groupName
   */
  public boolean isGroupMissing(String groupName) {
    return getLayerGroup(groupName) == null;
  }

  /**
   * Gets the current layer manager version.
   */
  public int getVersion() {
    return this.version;
  }

  /**
   * Gets the current layer manager token.
   */
  public String getToken() {
    return this.token;
  }

  /**
   * Gets the current layer manager timestamp.
   */
  public long getTimestamp() {
    return this.timestamp;
  }

  /**
   * Unpauses and drops any pending response. The transit layer is not re-created, so getLayer
   * returns null for it until a response supplies it.
   */
  public void reset() {
    paused = false;
    synchronized (groupsLock) {
      groupsByName.clear();
      groupByLayerName.clear();
    }
    version = 0;
    token = "";
    timestamp = 0L;
    pendingCallback = null;
    pendingBuf = null;
    cache.reset();
    iconsEnabled = false;
  }

  /**
   * Enables or disables pausing.  When paused the layer manager will postpone 
   * applying any update until the caller resets this value.
   * @param paused
   */
  public void setPaused(boolean paused) {
    this.paused = paused;
    if (!paused) {
      // Replays only a kept response, with the callback saved alongside it. Unpausing with nothing
      // pending does nothing.
      if (pendingBuf != null) {
        onResponse(pendingBuf, pendingCallback);
      }
    }
  }
}
