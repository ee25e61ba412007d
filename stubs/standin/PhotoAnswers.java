// Stand-in server (see StandInServer): answers image requests (type 138,
// com.google.googlenav.ImageRequest).
package standin;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

import javax.imageio.ImageIO;

/**
 * A request names the image's address (ImageRequest.writeTo), with the size it is wanted at after
 * a '?'. The answer is the length of the image data, then the data: for the address of a photo of
 * the data file (a photo line's url) a plain PNG of that size in the photo's colour, for any other
 * address a length of 0, no image.
 */
class PhotoAnswers implements StandInServer.Answer {

  private final Places places;

  PhotoAnswers(Places places) {
    this.places = places;
  }

  @Override
  public void answer(DataInputStream request, DataOutputStream answer) throws IOException {
    String url = request.readUTF();
    int query = url.indexOf('?');
    String address = query < 0 ? url : url.substring(0, query);
    int size = 64;
    for (String parameter : url.substring(query + 1).split("&")) {
      if (query >= 0 && parameter.startsWith("sz=")) {
        size = Integer.parseInt(parameter.substring(3));
      }
    }
    for (Places.Entry photo : places.of("photo")) {
      if (address.equals(photo.get("url"))) {
        byte[] png = image(Integer.parseInt(photo.get("colour"), 16), size, size);
        answer.writeInt(png.length);
        answer.write(png);
        return;
      }
    }
    answer.writeInt(0);
  }

  /** A plain PNG of the size in the colour (RGB). */
  static byte[] image(int colour, int width, int height) throws IOException {
    BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
    for (int y = 0; y < height; y++) {
      for (int x = 0; x < width; x++) {
        image.setRGB(x, y, colour);
      }
    }
    ByteArrayOutputStream png = new ByteArrayOutputStream();
    ImageIO.write(image, "png", png);
    return png.toByteArray();
  }
}
