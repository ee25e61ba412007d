/*
 * Lays the placemarks of a DataBlock over the map as icons and keeps that block in step with the
 * tile data the layer receives. onData stores placemarks into the LayerSpec when the version
 * matches the layer's name, and onDone only sets a dirty flag. The next checkAndClearDirty on a
 * visible layer, or a hit test on a hidden one, syncs the block and notifies listeners. activate
 * and deactivate work as a pair: activate attaches the layer to its LayerOptions source, the
 * services and the preference reader, and deactivate detaches it and releases the block.
 * setEnabled switches between the two and redraws, and getRecords returns the lines only while
 * enabled.
 */
package app.layer;

import com.google.googlenav.DataBlock;
import com.google.googlenav.ExecutorProvider;
import com.google.googlenav.Container;
import com.google.googlenav.Feature;
import com.google.googlenav.ItemLabel;
import com.google.googlenav.Painter;
import com.google.googlenav.Place;
import com.google.googlenav.TransitLine;
import com.google.googlenav.common.PreferenceReader;
import com.google.googlenav.common.io.protocol.ProtoBuf;
import com.google.googlenav.common.io.protocol.ProtoBufUtil;
import com.google.googlenav.layer.LayerSpec;
import com.google.googlenav.layer.PlacemarkHelper;
import com.google.googlenav.ui.ClipState;
import com.google.googlenav.ui.LayerController;
import com.google.googlenav.ui.LayerRecord;
import com.google.googlenav.ui.TextFormatter;
import com.google.googlenav.ui.UiHost;
import com.google.wireless.googlenav.proto.j2me.Buffer4;
import control.DefaultController;
import geo.GeoPoint;
import geo.LayerContext;
import geo.LayerOptions;
import geo.LayerServices;
import geo.TileDataListener;
import geo.TileProvider;
import graphics.Glyph;
import handler.ControllerHandler;
import input.TouchEvent;
import log.Logger;
import log.UserEventReporter;
import task.TaskRunner;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;
import java.util.Enumeration;
import java.util.Vector;

public class MapLayerBase extends DetailsLayer implements TileDataListener {

   /**
    * Set by onDone and by action 504; only applyPendingRefresh clears it.
    */
   private boolean dirty = false;

   /**
    * Stays null with the tile-provider constructor. readState replaces it only when the restored
    * spec has an id other than -1.
    */
   protected LayerOptions source;

   private LayerSpec layer;

   private final PlacemarkHelper placemarkHelper;

   /**
    * While false, getRecords returns null and onActivate starts a ResumeAction instead of
    * activating normally.
    */
   private boolean enabled = true;

   public MapLayerBase(UiHost host, LayerServices services, LayerContext context, LayerController controller, LayerOptions spec) {
      super(host, services, context, controller);
      source = spec;
      // This constructor leaves the layer spec null, so onData, isReady and getTitle need one set
      // later, for example by readState.
      placemarkHelper = new PlacemarkHelper(this, null);
   }

   public MapLayerBase(UiHost host, LayerServices services, LayerContext context, LayerController controller, LayerSpec layer, LayerOptions options) {
      super(host, services, context, controller, new DataBlock(layer, options, services, context));
      this.layer = layer;
      source = options;
      placemarkHelper = new PlacemarkHelper(this, layer);
   }

   /**
    * source stays null with this constructor. activate and deactivate both check for null.
    */
   protected MapLayerBase(UiHost host, LayerServices services, LayerContext context, LayerController controller, LayerSpec layer, TileProvider provider) {
      super(host, services, context, controller, new DataBlock(layer, provider, services, context));
      this.layer = layer;
      placemarkHelper = new PlacemarkHelper(this, layer);
   }

   @Override
   public LayerSpec getLayer() {
      return layer;
   }

   @Override
   public LayerSpec getLayerSpec() {
      return layer;
   }

   @Override
   public void onData(String version, ProtoBuf[] placemarks) {
      // Data sent under any other name is ignored.
      if (version.equals(layer.getName())) {
         layer.setData(placemarks);
      }
   }

   @Override
   public void onDone() {
      dirty = true;
   }

   protected boolean hasSelection(Place placemark) {
      return placemarkHelper.find(placemark) != null;
   }

   @Override
   public void onStop() {
      setActive(true);
      super.onStop();
   }

   protected void handleSelection() {
      Place place = (Place) getCurrentItem();
      if (place != null && place.isValid()) {
         // The current item is taken as a TransitLine. Its route id is logged as event 67 with
         // detail "o", and it is then removed from the helper, the reverse of action 504.
         UserEventReporter.logEventWithDetail(67, "o", ((TransitLine) place).getRouteId());
         placemarkHelper.remove(place);
      }
   }

   @Override
   public boolean isReady() {
      // Every spec state except 2 counts as ready.
      return layer.getState() != 2;
   }

   @Override
   protected ControllerHandler createHandler() {
      return new DefaultController(this);
   }

   @Override
   protected void onInit() {
   }

   @Override
   protected void setContainer(Container model) {
      this.container = model;
   }

   @Override
   protected boolean handleKey(TouchEvent ev) {
      boolean handled = false;
      // Only action 7 while navigating is consumed. It logs the selected index with "s" and "k"
      // and then dismisses; other events return false.
      if (ev.getAction() == 7 && isNavigating()) {
         logAction(container.getSelectedIndex(), "s", "k");
         dismiss();
         handled = true;
      }

      return handled;
   }

   @Override
   protected void renderIfVisible(ClipState clip) {
      if (layer.isVisible()) {
         super.renderIfVisible(clip);
      }

   }

   @Override
   public void paintIfVisible(ClipState clip) {
      if (layer.isVisible()) {
         super.paintIfVisible(clip);
      }

   }

   @Override
   public int getItemLevel(Feature item) {
      return 0;
   }

   @Override
   public int getItemOrder(Feature feature) {
      // Integer division: priority 0 or 1 gives 1, 2 or 3 gives 0, and 4 gives -1.
      return 1 - feature.getPriority() / 2;
   }

   @Override
   protected boolean checkAndClearDirty() {
      // The base class runs for its side effects; its result is dropped.
      super.checkAndClearDirty();
      boolean updated = false;
      if (isLayerVisible()) {
         // A visible layer applies pending data. A hidden one only refreshes a model in state 1
         // and always reports no update.
         updated = applyPendingRefresh();
      } else if (getDataModel().getState() == 1) {
         getDataModel().refresh();
      }

      return updated;
   }

   public boolean isLayerVisible() {
      return layer.isVisible();
   }

   /**
    * When dirty, syncs the model, runs the prepareRefresh hook, clears the flag and notifies
    * listeners, then returns true. Otherwise it does nothing and returns false.
    */
   private boolean applyPendingRefresh() {
      boolean updated = false;
      if (dirty) {
         DataBlock dataModel = getDataModel();
         dataModel.sync();
         prepareRefresh();
         dirty = false;
         // The layer is reset only when the model has nothing pending after the sync.
         if (dataModel.getPending() == null) {
            reset();
         }

         notifyChanged();
         updated = true;
      }

      return updated;
   }

   /**
    * Hook for subclasses, run after the sync and before the dirty flag is cleared.
    */
   protected void prepareRefresh() {
   }

   /** Draws the icon of each of the layer's placemarks that names one. */
   @Override
   protected void drawContent(ClipState clip) {
      DataBlock placemarks = getDataModel();
      for (int i = 0; i < placemarks.getCount(); i++) {
         drawFeature(clip, placemarks.getItem(i));
      }
   }

   @Override
   protected void drawFeature(ClipState clip, Feature placemark) {
      int index = ((TransitLine) placemark).getLineIndex();
      // A line index of -1 means the placemark names no item, so nothing is drawn.
      if (index != -1) {
         GeoPoint geoPoint = placemark.getLocation();
         if (geoPoint != null) {
            services.toScreen(geoPoint, point);
            Glyph icon = layer.getItem(index).getImage();
            // The icon is centred horizontally on the point and dropped 4 pixels below vertical
            // centre. A point (100, 50) with a 20x10 icon draws at (90, 49).
            clip.getClipCanvas().drawGlyph(icon, point.x - icon.getWidth() / 2, 4 + (point.y - icon.getHeight() / 2));
         }
      }

   }

   /** The icon of the layer's item that the placemark names, as drawFeature draws it; null for none. */
   @Override
   public ItemLabel getItemLabel(int index) {
      return layer.getItem(((TransitLine) getDataModel().getItem(index)).getLineIndex());
   }

   @Override
   public void collectPlacemarks(Vector distances, GeoPoint geoPoint, int maxPixelDistance) {
      // checkAndClearDirty applies data only to a visible layer, so a hidden one applies it here
      // so hits use the latest placemarks.
      if (!isLayerVisible()) {
         applyPendingRefresh();
      }

      DataBlock dataModel = getDataModel();
      Enumeration enum_ = dataModel.enumerateAt(geoPoint);
      // enumerateAt may return null, which adds nothing. Only lines closer than maxPixelDistance
      // are added, each with its index in the model.
      if (enum_ != null) {
         while (enum_.hasMoreElements()) {
            TransitLine line = (TransitLine) enum_.nextElement();
            long distance = getDistance(line, geoPoint);
            if (distance < (long) maxPixelDistance) {
               distances.addElement(FeatureHit.create(this, line, dataModel.indexOf(line.getId()), distance));
            }
         }
      }

   }

   @Override
   public int findPlacemarkIndex(GeoPoint geoPoint) {
      if (!isLayerVisible()) {
         applyPendingRefresh();
      }

      // The current selection is kept if it still hits the point. Otherwise the placemarks at the
      // point are searched and the first hit's index is returned, or -1 if there is none.
      int id = container.getSelectedIndex();
      if (id < 0 || !hits(getDataModel().getItem(id), geoPoint, null)) {
         DataBlock dataModel = getDataModel();
         Enumeration enum_ = dataModel.enumerateAt(geoPoint);
         id = -1;
         if (enum_ != null) {
            // The outer loop runs once: the inner loop ends at the first hit or when the
            // enumeration is exhausted, and then the method returns.
            while (true) {
               while (enum_.hasMoreElements()) {
                  TransitLine line = (TransitLine) enum_.nextElement();
                  if (hits(line, geoPoint, null)) {
                     id = dataModel.indexOf(line.getId());
                     break;
                  }
               }

               return id;
            }
         }
      }

      return id;
   }

   protected boolean isHighlightable() {
      return false;
   }

   public DataBlock getDataModel() {
      return (DataBlock) container;
   }

   @Override
   protected boolean isSelectable() {
      return false;
   }

   @Override
   public String getTitle() {
      return layer.getTitle();
   }

   @Override
   public Glyph getIcon() {
      ItemLabel item = layer.getItem(layer.getDefaultIndex());
      // With no default item, the tab glyph from TextFormatter is used.
      return item == null ? TextFormatter.getInstance().getBitmap(TextFormatter.GLYPH_TAB) : item.getImage();
   }

   @Override
   public boolean isClickable() {
      return true;
   }

   @Override
   public int getLayerType() {
      return 6;
   }

   public boolean isOverlay() {
      return true;
   }

   @Override
   protected void writeState(DataOutput out) throws IOException {
      // readState reads back exactly this proto.
      ProtoBufUtil.writeProtoBuf(out, layer.toProto());
   }

   @Override
   protected void onActivate() {
      if (isEnabled()) {
         super.onActivate();
      } else {
         // A disabled layer runs a ResumeAction for itself on a TaskRunner with the shared
         // executor instead.
         new TaskRunner(ExecutorProvider.getExecutor(), ResumeAction.forLayer(this)).start();
      }

   }

   @Override
   protected boolean readState(DataInput in) throws IOException {
      ProtoBuf buffer = ProtoBufUtil.readProtoBuf(Buffer4.STATE, in);
      // Rebuilds the spec from the proto read under Buffer4.STATE.
      layer = new LayerSpec(buffer);
      if (layer.getId() != -1L) {
         // With an id of -1, source keeps its earlier value, which may be null.
         source = new LayerOptions();
      }

      // The container is rebuilt from the restored spec and always replaced; the method always
      // returns true.
      container = new DataBlock(layer, source, services, viewport);
      return true;
   }

   @Override
   public boolean handleAction(int type, int operation, Object obj) {
      boolean handled = false;
      switch (type) {
         case 504:
            TransitLine placemark = (TransitLine) getCurrentItem();

            try {
               // Marks the current item selected and adds it to the helper. Setting dirty makes
               // the next refresh pick up the change.
               placemark.setSelected(true);
               placemarkHelper.add(placemark);
               dirty = true;
            } catch (NullPointerException e) {
               // A NullPointerException, for example with no current item, is logged with the
               // selected index, and the action still counts as handled.
               Logger.logException("UI - null placemark " + placemark + " at " + container.getSelectedIndex(), e);
            }

            handled = true;
            break;
         default:
            handled = super.handleAction(type, operation, obj);
      }

      return handled;
   }

   protected void addLoadListener() {
      // Every call adds a new ConfirmListener to the current data model.
      getDataModel().addListener(new ConfirmListener(this));
   }

   @Override
   public boolean activate() {
      // Source is null with the tile-provider constructor, so only the listeners and the
      // preference registration apply.
      if (source != null) {
         source.addListener(this);
         services.register(source);
      }
      addLoadListener();
      PreferenceReader.register(this);
      return true;
   }

   @Override
   protected void onDetach() {
   }

   @Override
   public void deactivate() {
      PreferenceReader.unregister(this);
      if (source != null) {
         source.removeListener(this);
         // The source is unregistered from the services only once it reports it is no longer in
         // use.
         if (!source.isInUse()) {
            services.unregister(source);
         }
      }

      // Releases the data model before the base class deactivates.
      getDataModel().release();
      super.deactivate();
   }

   @Override
   public boolean isCommandEnabled(int command) {
      boolean result = false;
      switch (command) {
         case 1:
         case 2:
            // Commands 1 and 2 are enabled only while the layer spec is not locked.
            result = !getLayer().isLocked();
            break;
         default:
            result = super.isCommandEnabled(command);
      }

      return result;
   }

   /**
    * The lines of the layer as it lays them over the map, from the data that the tile server sent
    * for it last: each placemark that runs along a path.
    */
   @Override
   public LayerRecord[] getRecords() {
      if (!enabled) {
         return null;
      }
      DataBlock lines = getDataModel();
      // The model is refreshed before its lines are read. Lines without a record are skipped, so
      // the array holds only kept records and is empty when there are none.
      lines.refresh();
      Vector records = new Vector();
      for (int i = 0; i < lines.getCount(); i++) {
         LayerRecord record = ((TransitLine) lines.getItem(i)).getRecord();
         if (record != null) {
            records.addElement(record);
         }
      }
      LayerRecord[] result = new LayerRecord[records.size()];
      records.copyInto(result);
      return result;
   }

   @Override
   public void drawPlacemark(Painter painter, Feature marker, int index) {
      super.drawPlacemark(painter, marker, index);
      // Draws the layer's name after the base drawing.
      painter.draw(getLayer().getName());
   }

   public boolean isEnabled() {
      return enabled;
   }

   public boolean isAvailable() {
      return true;
   }

   public void toggleEnabled() {
      // Goes through setEnabled so that activation, the bubble and the redraw follow the flag.
      setEnabled(!enabled);

   }

   protected void setEnabled(boolean enabled) {
      this.enabled = enabled;
      // Turned off, the layer leaves the tile requests and lays no lines over the map, and its
      // card goes; turned on again, it rejoins them.
      if (enabled) {
         activate();
         setActive(true);
      } else {
         deactivate();
         closeBubble();
      }
      // The map's markers and the recorded layers follow the change.
      notifyChanged();
      host.getLayerManager().recordLayers();
      services.redraw();
   }
}
