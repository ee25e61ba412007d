/*
 * Fetches photos for a vector of photo keys in pages of five, one task per page. writeTo asks for
 * one size per key in single image mode and three sizes otherwise, and readFrom steps through the
 * reply by that same count to pair each result with its key. Each page's results go to the
 * listener. While keys remain, readFrom queues a new task that starts five keys later with the
 * same vector and listener. A non-zero status sets the session mode from the reply instead.
 */
package com.google.googlenav.friend;

import com.google.googlenav.common.io.protocol.ProtoBuf;
import com.google.googlenav.common.io.protocol.ProtoBufUtil;
import com.google.googlenav.ui.TextFormatter;
import com.google.wireless.googlenav.proto.j2me.FriendPhotoTypes;
import app.login.AuthSession;
import app.photos.CachedPhoto;
import app.photos.PhotoKey;
import settings.AppSettings;
import protocol.ProtocolRequest;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;
import java.io.OutputStream;
import java.util.Vector;

/**
 * Requests the photos for a list of friends, five friends at a time. Each
 * page of results is delivered to the listener as it arrives.
 */
public class FriendPageTask extends ProtocolRequest {

  /**
   * Index in friends of this page's first key; each later page is five higher.
   */
  private final int startIndex;
  private final Vector friends;
  private final VectorListener listener;

  /**
   * Starts paging at the first key.
   */
  public FriendPageTask(Vector friends, VectorListener listener) {
    this(0, friends, listener);
  }

  private FriendPageTask(int startIndex, Vector friends,
      VectorListener listener) {
    this.startIndex = startIndex;
    this.friends = friends;
    this.listener = listener;
  }

  /** ProtocolRequest */

  @Override
  public int getRequestType() {
    return 48;
  }

  @Override
  public void writeTo(DataOutput output) throws IOException {
    // Sizes are read for image kinds 3, 1 and 0, each with its retina pair, and reused for every
    // key in the page.
    int synthSize = TextFormatter.getInstance().getImageSize(3);
    int synthRetinaSize = TextFormatter.getInstance().getRetinaImageSize(3);
    TextFormatter.getInstance().getImageSize(2);
    TextFormatter.getInstance().getRetinaImageSize(2);
    int userSize = TextFormatter.getInstance().getImageSize(1);
    int userRetinaSize = TextFormatter.getInstance().getRetinaImageSize(1);
    int tableSize = TextFormatter.getInstance().getImageSize(0);
    int tableRetinaSize = TextFormatter.getInstance().getRetinaImageSize(0);
    
    int ptr = startIndex;
    ProtoBuf request = new ProtoBuf(FriendPhotoTypes.PHOTO_REQUEST);
    // Covers at most five keys, fewer on the last page: with 7 keys, the page at 5 sends keys 5
    // and 6.
    for (int i = 0; i < 5 && ptr < friends.size(); i++, ptr++) {
      PhotoKey key = (PhotoKey) friends.elementAt(ptr);
      long photoId = key.getId();
       
      ProtoBuf photo = new ProtoBuf(FriendPhotoTypes.PHOTO_SPEC);
      photo.setLong(1, photoId);
      photo.setInt(2, synthSize);
      photo.setInt(3, synthRetinaSize);
      request.addProtoBuf(1, photo);

      // Adds the user and table sizes for the same id, giving three specs per key.
      if (!TextFormatter.isSingleImageMode()) {
        photo = new ProtoBuf(FriendPhotoTypes.PHOTO_SPEC);
        photo.setLong(1, photoId);
        photo.setInt(2, userSize);
        photo.setInt(3, userRetinaSize);
        request.addProtoBuf(1, photo);

        photo = new ProtoBuf(FriendPhotoTypes.PHOTO_SPEC);
        photo.setLong(1, photoId);
        photo.setInt(2, tableSize);
        photo.setInt(3, tableRetinaSize);
        request.addProtoBuf(1, photo);
      }
    }

    request.outputWithSizeTo((OutputStream) output);
  }

  @Override
  public boolean readFrom(DataInput input) throws IOException {
    ProtoBuf response = ProtoBufUtil.readProtoBuf(FriendPhotoTypes.PHOTO_RESPONSE, input);
    int status = ProtoBufUtil.getInt(response, 1, -1);
    // Read before the switch, but used only when the status is not 0.
    int mode = ProtoBufUtil.getInt(response.getProtoBuf(2), 1, -1);
    switch (status) {
      case 0:
        int photos = response.getCount(3);

        boolean omitPlaceImages = TextFormatter.isSingleImageMode();
        int step = omitPlaceImages ? 1 : 3;
        Vector results = new Vector();
        int ptr = 0;
        // The step matches writeTo: one photo spec per friend in single image mode,
        // otherwise three, so i is the first spec of each friend. For example, 15 photos with step
        // 3 map to friends startIndex to startIndex + 4.
        for (int i = 0; i < photos; i += step, ptr++) {
          PhotoKey photo = (PhotoKey) friends.elementAt(startIndex + ptr);
          CachedPhoto view = CachedPhoto.parse(photo, i, response, 3, 4);
          results.addElement(view);
        }

        listener.onItems(results);

        // Queues the next page only while keys remain past this one: with 12 keys, pages start at
        // 0, 5 and 10, and 15 < 12 ends the chain.
        if (startIndex + 5 < friends.size()) {
          AppSettings.getInstance().addRequest(new FriendPageTask(startIndex + 5, friends,
              listener));
        }
        break;
      default:
        AuthSession.getInstance().setMode(mode);
    }
    // Returns true on both the success and the failure path.
    return true;
  }
}
