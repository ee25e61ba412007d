// Stand-in server (see StandInServer): answers a photo added to a place (type 117,
// com.google.googlenav.ProfileStatusRequest).
package standin;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

import javax.imageio.ImageIO;

import com.google.googlenav.common.io.protocol.ProtoBuf;
import com.google.googlenav.common.io.protocol.ProtoBufUtil;
import com.google.wireless.googlenav.proto.j2me.PhotoItemTypes;
import com.google.wireless.googlenav.proto.j2me.StatusRequestTypes;

/**
 * The request (StatusRequestTypes.requestType) names the place (field 2, its name in 3) and
 * carries the photos (3, PhotoItemTypes: the encoded image, the caption, if any). Each photo whose image
 * reads is kept as a photo of the place, while the server runs: its caption, an address of its
 * own and the colour of its top left pixel, of which the photo answer (PhotoAnswers) makes a
 * plain image, so that the place's answers list it. The status (field 1) is 0 where the place is
 * one of the data file's and at least one photo was kept, else 1.
 */
class PhotoUploadAnswers implements StandInServer.Answer {

  private static int added;

  private final Places places;

  PhotoUploadAnswers(Places places) {
    this.places = places;
  }

  @Override
  public void answer(DataInputStream request, DataOutputStream answer) throws IOException {
    ProtoBuf asked = ProtoBufUtil.readProtoBuf(StatusRequestTypes.requestType, request);
    String name = ProtoBufUtil.getString(asked.getProtoBuf(2), 3);
    int status = 1;
    for (Places.Entry place : places.of("place")) {
      for (int i = 0; place.get("name").equals(name) && i < asked.getCount(3); i++) {
        ProtoBuf photo = asked.getProtoBuf(3, i);
        byte[] data = photo.has(PhotoItemTypes.IMAGE_DATA)
            ? photo.getBytes(PhotoItemTypes.IMAGE_DATA) : null;
        String caption = ProtoBufUtil.getString(photo, PhotoItemTypes.CAPTION);
        BufferedImage image = data == null ? null : ImageIO.read(new ByteArrayInputStream(data));
        if (image != null) {
          synchronized (PhotoUploadAnswers.class) {
            added++;
            places.add("photo", "place", name,
                "caption", caption == null ? "" : caption,
                "url", "http://photos.example/added/" + added + ".png",
                "colour", Integer.toHexString(image.getRGB(0, 0) & 0xffffff));
          }
          status = 0;
        }
      }
    }
    ProtoBuf response = new ProtoBuf(StatusRequestTypes.responseType);
    response.setInt(1, status);
    ProtoBufUtil.writeProtoBuf(answer, response);
  }
}
