/*
 * A downloadable map region that pairs a PrefetchJob tile source with a display name, a status
 * code, a file id and a modification time, and round-trips through ProtoBuf for SaveStateTask and
 * LoadStateTask. The public constructor scales a supplied bitmap to a 64-dip thumbnail and starts
 * a ThumbnailWriter thread, which assigns the file id and writes the image to getFile.
 * reportToServer sends a snap-to-place request for the region's center and span. Its onResults
 * callback names the area unless setName has already run, then notifies the manager's listeners.
 */
package app.prefetch2;

import app.login.AuthSession;

import android.graphics.Bitmap;

import com.google.googlenav.common.BuildInfo;
import com.google.googlenav.common.Config;
import com.google.googlenav.common.io.protocol.ProtoBuf;
import com.google.googlenav.common.io.protocol.ProtoBufUtil;
import com.google.googlenav.friend.SnapToPlaceListener;
import com.google.googlenav.friend.SnapToPlaceRequestBuilder;
import com.google.googlenav.prefetch.android.TileQueue;
import com.google.googlenav.prefetch.android.PrefetchJob;

import proto.ProtoTypes;

import geo.GeoPoint;

import log.EventProtoUtil;

import graphics.GlyphFactory;

import image.BitmapSource;

import settings.AppSettings;

import util.StringUtil;

import java.io.File;
import java.util.List;

public class OfflineArea implements SnapToPlaceListener {
  final PrefetchJob source;
  private Bitmap thumbnail;
  private boolean nameChanged;
  private long lastModified;
  private String name;
  String fileId;
  int status;
  /**
   * Thumbnail size in pixels, converted from 64 dip by the device configuration once when the
   * class loads.
   */
  private static final int thumbWidth = Config.getInstance().dipToPixels(64);
  private static final int thumbHeight = Config.getInstance().dipToPixels(64);

  public int getStatus() {
    return this.status;
  }

  /**
   * A null bitmap leaves the area with no thumbnail and no fileId, because the writer thread that
   * assigns the id is not started.
   */
  public OfflineArea(PrefetchJob source, String name, int status, Bitmap bitmap) {
    this.source = source;
    this.name = name;
    this.status = status;
    this.thumbnail = null;
    if (bitmap == null) {
      return;
    }
    BitmapSource thumb = (BitmapSource) GlyphFactory.scale(
        new BitmapSource(bitmap), thumbHeight,
        thumbWidth);

    // If scale returned a different bitmap, the original is recycled; if it returned the same one,
    // recycling it would destroy the kept thumbnail.
    if (bitmap != thumb.getBitmap()) {
      bitmap.recycle();
    }
    this.thumbnail = thumb.getBitmap();
    // fileId is assigned on the writer thread, so it can still be null just after construction.
    new Thread(new ThumbnailWriter(this, thumb)).start();
  }

  /**
   * Used by fromProtoBuf to restore a saved area; no thumbnail is loaded and no writer thread is
   * started.
   */
  protected OfflineArea(PrefetchJob source, String name, int status,
      String fileId, long lastModified) {
    this.source = source;
    this.name = name;
    this.status = status;
    this.fileId = fileId;
    this.thumbnail = null;
    this.lastModified = lastModified;
  }

  public void reportToServer() {
    // The cast requires the source to be a TileQueue; any other PrefetchJob throws
    // ClassCastException.
    TileQueue job = (TileQueue) source;
    GeoPoint center = job.getCenter();
    ProtoBuf userEvent = EventProtoUtil.createEvent(87, "stp", null);
    // E6 coordinates are microdegrees, and dividing by 10 gives units of 1e-5 degrees; for
    // example, 37422000 becomes 3742200.
    SnapToPlaceRequestBuilder request = new SnapToPlaceRequestBuilder()
        .setSelectedLat(center.getLatitudeE6() / 10).setSelectedLng(center.getLongitudeE6() / 10)
        .setCallback(this).setSpanLat(job.getSpanLat())
        .setSpanLng(job.getSpanLng()).setPurpose(0)
        .setShouldBePersonalized(AuthSession.getInstance().isSignedIn()).setShouldUseCache(true)
        .setUserEvent(userEvent).setResumeOnError(true);

    AppSettings.getInstance().addRequest(request.build());
  }

  private static String readName(ProtoBuf itemAutocompleteResponse) {
    // Prefers entry 1 of repeated field 4, falls back to entry 0, and returns null when both are
    // empty.
    String street = ProtoBufUtil.getRepeatedString(itemAutocompleteResponse, 4, 0);
    String city = ProtoBufUtil.getRepeatedString(itemAutocompleteResponse, 4, 1);
    if (StringUtil.isEmpty(city)) {
      return StringUtil.isEmpty(street) ? null : street;
    }
    return city;
  }

  @Override
  public void onResults(ProtoBuf sessionParams, List itemAutocompleteResponses,
      ProtoBuf eventProto, long timeTakenMs) {
    // Once setName has run, whether from a caller or an earlier result, later results are ignored,
    // because setName sets nameChanged.
    if (nameChanged) {
      return;
    }
    // Field 9 of the event proto is tried first, and the session parameters are the fallback.
    String name = ProtoBufUtil.getString(eventProto, 9);
    if (StringUtil.isEmpty(name)) {
      name = readName(sessionParams);
    }
    if (StringUtil.isEmpty(name)) {
      return;
    }
    setName(name);
    // The notification carries an empty OfflineRequest, not a full snapshot of the areas.
    OfflineAreaManager.instance.notifyListeners(new OfflineRequest());
  }

  @Override
  public void onEmpty(long timeTakenMs) {
  }

  public void setLastModified(long lastModified) {
    this.lastModified = lastModified;
  }

  public long getLastModified() {
    return this.lastModified;
  }

  public String getName() {
    return this.name;
  }

  public void setName(String name) {
    this.nameChanged = true;
    this.name = name;
  }

  public PrefetchJob getSource() {
    return this.source;
  }

  public String getFileId() {
    return this.fileId;
  }

  public File getFile() {
    // Test builds use a path at the filesystem root. Otherwise the file is OfflineMapArea_ plus
    // the id in the app's private files directory, reached through getInstance, which waits for
    // the stored state to load.
    if (BuildInfo.isTestBuild()) {
      return new File(File.separator + this.fileId);
    }
    return OfflineAreaManager.getInstance().host
        .getContext().getFileStreamPath(
            "OfflineMapArea_" + this.fileId);
  }

  public Bitmap getThumbnail() {
    return this.thumbnail;
  }

  public void setThumbnail(Bitmap thumbnail) {
    this.thumbnail = thumbnail;
  }

  /**
   * The field numbers must match fromProtoBuf: 1 source data, 2 name, 3 status, 4 fileId, 5
   * lastModified.
   */
  final ProtoBuf toProtoBuf() {
    ProtoBuf area = new ProtoBuf(ProtoTypes.AREA_TYPE);
    area.setProtoBuf(1, this.source.getData());
    area.setString(2, this.name);
    area.setInt(3, this.status);
    area.setString(4, this.fileId);
    area.setLong(5, this.lastModified);
    return area;
  }

  static OfflineArea fromProtoBuf(ProtoBuf areaProto) {
    // A null proto yields null, and the source is always rebuilt as a TileQueue.
    return areaProto == null ? null
        : new OfflineArea(TileQueue.fromProtoBuf(areaProto
            .getProtoBuf(1)), areaProto
            .getString(2), areaProto.getInt(3), areaProto
            .getString(4), ProtoBufUtil.getLong(areaProto, 5));
  }

  @Override
  public boolean equals(Object other) {
    if (!(other instanceof OfflineArea)) {
      return false;
    }
    OfflineArea that = (OfflineArea) other;
    // Equality covers name, source, status, lastModified and fileId, with a null fileId on both
    // sides counting as equal; a null name on this side throws NullPointerException.
    return (this.name.equals(that.getName())) && (this.source.equals(that.source))
        && (this.status == that.status) && (this.lastModified == that.lastModified)
        && (this.fileId == null ? that.fileId == null : this.fileId.equals(that.fileId));
  }
}
