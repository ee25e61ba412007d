/*
 * Protocol request that fetches the voice instructions file for one locale and variant. It sends
 * the cached bundle's checksum when one exists. The status in the response decides what happens
 * next: a new bundle is stored through BundleLoader, a cached bundle is marked verified and the
 * index saved, or the loader's not-found or failure handler runs.
 */
package app.speech.messages;

import protocol.ProtocolRequest;

import com.google.googlenav.common.io.protocol.ProtoBuf;
import com.google.googlenav.common.io.protocol.ProtoBufUtil;
import com.google.wireless.googlenav.proto.j2me.FileProtos;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;
import java.util.Locale;
import log.Logger;

class VoiceBundleRequest extends ProtocolRequest {
  private final VoiceBundle cachedBundle;
  final BundleLoader manager;
  final Locale locale;
  final int variant;
  private final String path;

  public VoiceBundleRequest(BundleLoader manager, Locale locale, int variant,
      VoiceBundle cachedBundle) {
    // The file name comes from the manager's getInstructionsFileName, so the variant selects the
    // same file the loader expects.
    this(manager, locale, variant,
        manager.getInstructionsFileName(variant), cachedBundle);
  }

  public VoiceBundleRequest(BundleLoader manager, Locale locale, int variant,
      String instructionsFileName, VoiceBundle cachedBundle) {
    this.manager = manager;
    this.locale = locale;
    this.variant = variant;
    this.path = instructionsFileName;
    this.cachedBundle = cachedBundle;
  }

  @Override
  public void writeTo(DataOutput out) throws IOException {
    ProtoBuf request = new ProtoBuf(FileProtos.REQUEST);
    // The requested path is the file name prefixed with /file/. When a cached bundle exists, its
    // checksum goes in field 2.
    request.setString(4, "/file/" + path);
    if (cachedBundle != null) {
      request.setLong(2, cachedBundle.getChecksum());
    }
    // The encoded request is written after a four-byte length prefix.
    byte[] requestBytes = request.toByteArray();
    out.writeInt(requestBytes.length);
    out.write(requestBytes);
  }

  @Override
  public int getRequestType() {
    return 39;
  }

  @Override
  public boolean readFrom(DataInput in) throws IOException {
    boolean result = false;
    ProtoBuf response = ProtoBufUtil.readProtoBuf(FileProtos.RESPONSE, in);
    // Returns false only when the response has no file entry. A present entry returns true
    // whatever its status, failures included.
    if (response.getCount(1) == 0) {
      Logger.warning("CannedSpeechManager", "Empty response for " + locale + " voice bundle");
    } else {
      ProtoBuf file = response.getProtoBuf(1, 0);
      int status = file.getInt(3);
      // Status 200 builds a new bundle from the checksum in field 4 and stores the bytes from
      // field 6. Status 304 with no cached bundle to confirm is handled as a failure.
      if (status == 200) {
        VoiceBundle bundle = VoiceBundle.create(locale, variant, file.getLong(4), manager.directory);
        BundleLoader.storeBundle(manager, this, bundle, file.getBytes(6));
      } else if (status == 304) {
        if (cachedBundle != null) {
          cachedBundle.markVerified();
          manager.saveIndex();
        } else {
          BundleLoader.handleFailure(manager, this);
        }
      } else if (status == 404) {
        Logger.warning("CannedSpeechManager", "Failed to get voice bundle for " + locale);
        BundleLoader.handleNotFound(manager, this);
      } else {
        Logger.warning("CannedSpeechManager", "Failed to get voice bundle for " + locale);
        BundleLoader.handleFailure(manager, this);
      }
      result = true;
    }
    return result;
  }

}
