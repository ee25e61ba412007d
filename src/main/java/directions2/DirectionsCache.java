package directions2;

import android.content.Context;

import app.core.CachedStore;
import com.google.googlenav.common.io.protocol.ProtoBuf;
import com.google.googlenav.common.io.protocol.ProtoBufUtil;
import proto.DirectionsProtoSchema;
import util.Logger;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

/**
 * A file-based cache of directions: the return directions, kept in one file,
 * and a collection of saved directions read from another file.
 */
public class DirectionsCache extends CachedStore {

  private static final DirectionsCache instance = new DirectionsCache();

  /**
   * Every call passes the given context to initialize on the one shared instance before returning
   * it.
   */
  public static DirectionsCache getInstance(Context context) {
    instance.initialize(context);
    return instance;
  }

  private List savedDirections;

  private List returnDirections;

  private File returnFile;

  private File savedFile;

  @Override
  protected void initialize(Context context) {
    returnFile = new File(Logger.getDataDirectory(context), "return_directions_proto");
    savedFile = new File(Logger.getDataDirectory(context), "saved_directions_proto");
  }

  /**
   * Drops the directions read so far; the next getInstance sets the files up again.
   */
  public void close() {
    release();
  }

  @Override
  protected void release() {
    savedDirections = null;
    returnDirections = null;
    returnFile = null;
    savedFile = null;
  }

  public Saved getReturnDirections() {
    // The file is read only on first use; after that the in-memory list is served until release
    // clears it.
    if (returnDirections == null) {
      returnDirections = readDirections(returnFile);
    }
    // Only the first entry is used. A missing or empty file gives null.
    return returnDirections.size() > 0 ? (Saved) returnDirections.get(0) : null;
  }

  /**
   * Drops the return directions, in memory and on file, so that they are offered once.
   */
  public void clearPending() {
    returnDirections = new ArrayList();
    returnFile.delete();
  }

  public Collection getSavedDirections() {
    if (savedDirections == null) {
      savedDirections = readDirections(savedFile);
    }
    return savedDirections;
  }

  /**
   * Reads protos back to back until the stream reports no more bytes, and never returns null. A
   * missing file gives an empty list. An I/O error keeps the entries read before it. A
   * ClassCastException deletes the file and gives an empty list.
   */
  private static List readDirections(File file) {
    List directionsList = new ArrayList();
    DataInputStream dis = null;
    FileInputStream fis = null;
    try {
      fis = new FileInputStream(file);
      dis = new DataInputStream(fis);
      while (dis.available() > 0) {
        directionsList.add(Saved
            .fromProto(ProtoBufUtil.readProtoBuf(DirectionsProtoSchema.TYPE, dis)));
      }
    } catch (FileNotFoundException e) {
      // It's ok.
    } catch (IOException e) {
      // Ignored; whatever was read so far is returned.
    } catch (ClassCastException e) {
      // Unreadable contents: drop the file and return nothing.
      file.delete();
      directionsList.clear();
    } finally {
      try {
        if (dis != null) {
          dis.close();
        }
        if (fis != null) {
          fis.close();
        }
      } catch (IOException e) {
        // Ignored.
      }
    }
    return directionsList;
  }

  private void writeReturnDirections(ProtoBuf pb) {
    try {
      // Errors here are swallowed, so the file can hold older data than the in-memory list.
      returnFile.delete();
      returnFile.createNewFile();
      DataOutputStream dos = new DataOutputStream(new FileOutputStream(returnFile));
      try {
        ProtoBufUtil.writeProtoBuf(dos, pb);
      } finally {
        dos.close();
      }
    } catch (IOException e) {
      // Ignored; the directions stay cached in memory.
    } catch (SecurityException e) {
      // Ignored; the directions stay cached in memory.
    }
  }

  public void saveDirections(RouteEvent routeEvent) {
    setReturnDirections(Saved.fromRouteEvent(routeEvent));
  }

  private void setReturnDirections(Saved directions) {
    if (returnDirections == null) {
      returnDirections = new ArrayList();
    }
    // The return list holds at most one entry, and new directions replace it before they are
    // written out.
    returnDirections.clear();
    returnDirections.add(directions);
    ProtoBuf pb = new ProtoBuf(DirectionsProtoSchema.TYPE);
    ProtoBuf routeProtoBuf = directions.getRouteProto();
    ProtoBuf magoteRouteBuf = directions.getExtraRouteProto();
    // Field 1 holds the route proto and field 2 the extra route proto.
    pb.addProtoBuf(1, routeProtoBuf);
    pb.addProtoBuf(2, magoteRouteBuf);
    writeReturnDirections(pb);
  }

  public Saved findMatchingDirections(Place[] route) {
    // Return directions are checked before saved ones, so they win when both match.
    Saved cmp = getReturnDirections();
    if (cmp != null && cmp.matches(route)) {
      return cmp;
    }
    for (Iterator iter = getSavedDirections().iterator(); iter.hasNext();) {
      cmp = (Saved) iter.next();
      if (cmp.matches(route)) {
        return cmp;
      }
    }
    return null;
  }

  public boolean addSavedDirections(RouteEvent event) {
    Collection savedDirections = getSavedDirections();
    Saved directions = Saved.fromRouteEvent(event);
    savedDirections.add(directions);
    return false;
  }

}
