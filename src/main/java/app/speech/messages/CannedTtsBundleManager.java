/*
 * Bundle loader for canned TTS voice prompts, held as a single shared instance. It gives
 * BundleLoader the storage directory, the bundle name and the instructions file for each variant.
 * ensureDownloaded synthesizes every message audio file that is not yet on disk.
 */
package app.speech.messages;

import android.content.Context;

import com.google.android.maps.dalrorio.app.AggregateStats;

import settings.LocationController;

import java.io.File;
import java.util.List;

public class CannedTtsBundleManager extends BundleLoader {

  private static CannedTtsBundleManager instance;
  private TtsEngine downloader;

  @Override
  protected String getDirectory() {
    return "/cannedtts/";
  }

  CannedTtsBundleManager(LocationController locationController, Context context,
      TtsEngine downloader) {
    super(locationController, context);
    this.downloader = downloader;
  }

  /**
   * The first call creates the instance. Later calls return that instance and do not use their
   * arguments.
   */
  public static CannedTtsBundleManager getInstance(LocationController locationController,
      Context context, TtsEngine downloader) {
    if (instance == null) {
      instance = new CannedTtsBundleManager(locationController, context, downloader);
    }

    return instance;
  }

  @Override
  protected String getBundleName() {
    return "TtsVoiceBundles";
  }

  @Override
  void ensureDownloaded(MessageBundle bundle) {
    // Each message is cast to a BackAction. When no file exists at its path, the "g" counter is
    // incremented and the engine synthesizes the entry's text into that path.
    for (BackAction entry : (List<BackAction>) bundle.getMessages()) {
      String path = entry.getPath();
      if (!new File(path).exists()) {
        AggregateStats.increment("g");
        downloader.synthesizeToFile(entry.getText(), null, path, true);
      }
    }
  }

  @Override
  protected String getInstructionsFileName(int variant) {
    String instructionsFileName;
    // Variants 2 and 3 select the imperial and yards files, matching the ".i." and ".y." infixes
    // in VoiceBundle.getFile. Every other variant uses the default file.
    switch (variant) {
      case 2:
        instructionsFileName = "voice_instructions_imperial.xml";
        break;
      case 3:
        instructionsFileName = "voice_instructions_yards.xml";
        break;
      default:
        instructionsFileName = "voice_instructions.xml";
        break;
    }
    return instructionsFileName;
  }

}
