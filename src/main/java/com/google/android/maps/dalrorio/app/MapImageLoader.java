package com.google.android.maps.dalrorio.app;

import app.sync.MapRequest;
import app.sync.ResultListener;
import settings.AppSettings;
import settings.LocationController;
import app.dalrorio.DalroRioLocation;
import app.eventlog.EventBus;
import events.EventLogExporter;
import directions2.Place;
import directions2.Trip;
import geo.BoundingBox;
import geo.GeoPoint;
import geo.RouteRequest;
import geo.ZoomLevel;
import com.google.android.maps.dalrorio.vector.MapMode;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;

/**
 * Collects map state and a route URL, then submits them with the cached file's bytes through the
 * location controller's queue.
 */
public class MapImageLoader {
   private final File cacheFile;
   private String imageUrl;
   private byte[] imageData;
   private String title;
   private GeoPoint mapCenter;
   private int latSpan;
   private int lngSpan;
   private RouteRequest viewState;
   private final LocationController requestQueue = AppSettings.getLocationController();
   private String imageId;

   public MapImageLoader(File cacheFile) {
      this.cacheFile = cacheFile;
   }

   /**
    * Keeps the previous mapCenter and title when there is no current location or route state.
    * Spans are in E6 units, so a 0.5 degree span is 500000.
    */
   public void populate(NavigationController controller, NavigationState state) {
      if(controller.getCurrentLocation() != null) {
         this.mapCenter = controller.getCurrentLocation().toE6Coordinate();
      }

      BoundingBox bounds = state.getMapController().createCameraUpdate().getBounds();
      this.latSpan = Math.abs(bounds.getNorthWest().getLatitudeE6() - bounds.getSouthEast().getLatitudeE6());
      this.lngSpan = Math.abs(bounds.getSouthEast().getLongitudeE6() - bounds.getNorthWest().getLongitudeE6());
      mapmodel.GeoPoint center = state.getMapController().createProjection();
      // Rounds the level and adds one; for example, level 14.6 becomes 15 + 1 = 16.
      int zoom = Math.round(state.getMapController().getPosition().getZoom()) + 1;
      // Passed to RouteRequest as 1 for hybrid mode and 0 for every other mode.
      int hybrid;
      if(state.getMapMode() == MapMode.HYBRID) {
         hybrid = 1;
      } else {
         hybrid = 0;
      }

      this.viewState = new RouteRequest(new GeoPoint(center.getLatitudeE6(), center.getLongitudeE6()), ZoomLevel.of(zoom), hybrid);
      if(controller.getRouteState() != null) {
         this.title = controller.getRouteState().getText();
      }

      // imageUrl is only rebuilt when there is a current step; otherwise the last value is kept.
      if(controller.getCurrentStep() != null) {
         this.imageUrl = this.buildUrl(controller.getCurrentStep(), controller.getNextStep(), controller.getCurrentLocation());
      }

   }

   /**
    * Expects a non-null location, which is dereferenced in both branches. With an indexed trip and
    * a following trip, the route runs over the next trip's stops via three waypoints; otherwise it
    * spans this trip with only the current location.
    */
   String buildUrl(Trip trip, Trip nextTrip, DalroRioLocation location) {
      String url;
      if(trip.hasIndex() && nextTrip != null) {
         mapmodel.GeoPoint point = trip.getPolyline().getPoint(trip.getIndex());
         GeoPoint[] waypoints = new GeoPoint[]{trip.getFirstStop().getPoint(), location.toE6Point(), new GeoPoint(point.getLatitudeE6(), point.getLongitudeE6())};
         url = EventLogExporter.buildRouteUrl(nextTrip.getFirstStop().getPoint(), waypoints, nextTrip.getLastStop().getPoint(), this.getRouteLabel(nextTrip), trip.getRouteId());
      } else {
         url = EventLogExporter.buildRouteUrl(trip.getFirstStop().getPoint(), new GeoPoint[]{location.toE6Point()}, trip.getLastStop().getPoint(), this.getRouteLabel(trip), trip.getRouteId());
      }

      return url;
   }

   private String getRouteLabel(Trip trip) {
      Place place = trip.getLastStop();
      String label;
      if(place.getAddress() == null) {
         label = null;
      } else {
         label = place.getAddress().joinLines();
      }

      return label;
   }

   /**
    * The stream is filled by the callbacks before its bytes are copied out, so imageData holds
    * everything written.
    */
   public void captureImage(EventBus source, NavigationCallbacks callbacks) {
      ByteArrayOutputStream stream = new ByteArrayOutputStream();
      callbacks.saveState(stream);
      this.imageData = stream.toByteArray();
      this.imageId = source.getId();
   }

   /**
    * Does nothing if the cache file is missing, over the size limit or unreadable, or if no
    * location has been seen yet. A null title selects the shorter MapRequest constructor.
    */
   public void submitRequest(boolean flag, ResultListener listener) {
      byte[] data = readFileBytes(this.cacheFile);
      if(data != null && this.mapCenter != null) {
         MapRequest request;
         if(this.title == null) {
            request = new MapRequest(9, null, data, this.mapCenter, null, flag, 1, this.viewState, this.latSpan, this.lngSpan, this.imageUrl, listener);
         } else {
            request = new MapRequest(9, null, data, this.mapCenter, null, flag, 1, this.viewState, this.latSpan, this.lngSpan, -1, -1, this.title, this.imageUrl, listener);
         }

         if(request != null) {
            this.requestQueue.addRequest(request);
         }

      }
   }

   // Reads the whole file, or returns null for files over 100 KB or on read errors.
   private static byte[] readFileBytes(File file) {
      byte[] result = null;
      long length = file.length();
      if(length <= 102400L) {
         FileInputStream stream;
         try {
            stream = new FileInputStream(file);
         } catch (FileNotFoundException e) {
            return result;
         }

         // The cast is within range because length is at most 102400 here.
         byte[] buffer = new byte[(int)length];
         int offset = 0;
         try {
            // A read may return fewer bytes than asked, so the loop continues until the buffer is
            // full. If the file ends early, the unread tail stays zero and is still returned.
            while(offset < buffer.length) {
               int read = stream.read(buffer, offset, buffer.length - offset);
               if(read < 0) {
                  break;
               }

               offset += read;
            }
         } catch (IOException e) {
            try {
               stream.close();
            } catch (IOException closeException) {
               ;
            }

            return result;
         } catch (Throwable t) {
            try {
               stream.close();
            } catch (IOException closeException) {
               ;
            }

            throw t;
         }

         try {
            stream.close();
         } catch (IOException e) {
            ;
         }

         result = buffer;
      }

      return result;
   }
}
