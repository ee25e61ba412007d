package app.prefetch2;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

import graphics.GlyphFactory;

import image.BitmapSource;

/**
 * Writes the thumbnail associated with the given area to a file.
 */
class ThumbnailWriter implements Runnable {

  final OfflineArea area;
  final BitmapSource image;

  ThumbnailWriter(OfflineArea area, BitmapSource image) {
    this.area = area;
    this.image = image;
  }

  /**
   * Tries to save the thumbnail; ignores any failures.
   */
  @Override
  public void run() {

    // The id is assigned on this thread before the file name is built from it. getInstance may
    // wait for the saved state to load.
    area.fileId = OfflineAreaManager.getInstance().nextId();
    File thumbFile = area.getFile();
    try {
      FileOutputStream out = new FileOutputStream(thumbFile);

      try {
        out.write(GlyphFactory.compress(this.image));
      } finally {
        out.close();
      }
    } catch (FileNotFoundException ex) {
    } catch (IOException ex) {
      thumbFile.delete();
    }
  }
}
