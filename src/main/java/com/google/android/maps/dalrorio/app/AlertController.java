package com.google.android.maps.dalrorio.app;

import android.content.Context;
import android.media.AudioManager;
import android.os.Build;
import android.os.Handler;
import android.os.Vibrator;

import com.google.android.apps.mapt.R;
import settings.AppSettings;
import app.core.Preferences;
import prefs.PreferenceStore;
import app.speech.messages.AlertSoundProvider;
import app.speech.messages.BundleLoader;
import app.speech.messages.CannedSpeechAlertGenerator;
import app.speech.messages.CannedTtsBundleManager;
import app.speech.messages.CombinedUtterance;
import app.speech.messages.NavCondition;
import app.speech.messages.PredefinedMessage;
import app.speech.messages.PromptFactory;
import app.speech.messages.PromptQueue;
import app.speech.messages.TtsEngine;
import app.speech.messages.TtsSpeaker;
import app.speech.messages.Utterance;
import app.speech.messages.UtteranceSink;
import app.speech.messages.UtteranceSplitter;
import app.speech.messages.VibratorPromptFactory;
import directions2.DirectionsStep;
import directions2.NavigationStep;
import directions2.TravelModeNames;
import util.StringUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

/**
 * Controls voice and vibration alerts for navigation.
 */
public class AlertController {

  /**
   * Most recent utterance passed to setCurrentAlert, which may be null, together with its
   * wall-clock time in milliseconds.
   */
  private Utterance currentAlert;

  private long currentAlertTime;

  /**
   * Gates vibration only, through isVibrating. Voice output is governed by voiceGuidanceOn.
   */
  private boolean enabled;

  boolean suppressed = false;

  // A flag that tracks whether the current TTS language is supported
  // for localized destination names or not.
  boolean localeSupported = true;
  private boolean voiceGuidanceOn;

  /**
   * Steps queued by announceFollowing. They are not queued again until reset clears this set.
   */
  private final Set announcedItems = new HashSet();

  /**
   * Map of the distances at which steps were announced ahead.
   */
  private final HashMap pendingAlertDistances = new HashMap();

  private final Context appContext;
  private final DistanceFormatter alertBuilder;
  private final NavigationService navigationService;

  private TtsSpeaker destinationSource;

  private int profileIndex = 0;

  UtteranceSink voiceOutput;

  /** Canned speech output built on the current TTS engine. */
  UtteranceSink fallbackVoiceOutput;

  /**
   * Set once {@link #voiceOutput} has been wrapped in an
   * {@link UtteranceSplitter}.
   */
  private boolean usesWrappedOutput;

  final UtteranceSink mapAlertSink;

  final PromptFactory vibrationAlert;

  final PromptFactory notificationAlert;

  final AudioFocusHelper routeAlertSource;

  Handler handler;

  /** Set once the speech engine's init result has been handled by setVoiceEngine. */
  private boolean ready;

  /** Told, on the handler's thread, once the speech engine is ready. */
  private final List readyCallbacks = new ArrayList();

  /**
   * Audio sinks: default is the last finished alert, kept for the repeat check in speakAlert.
   * Active is the alert now playing. Pending is at most one alert waiting behind it.
   */
  private PendingAlert defaultAudioSink;
  private PendingAlert activeAudioSink;
  private PendingAlert pendingAudioSink;

  /**
   * Create an alert manager.
   */
  public AlertController(NavigationService navigationService) {
    appContext = navigationService.getApplicationContext();
    this.navigationService = navigationService;
    handler = new Handler();
    destinationSource = new TtsSpeaker(appContext);
    destinationSource.initialize(new MapViewZoomListener(this));
    BundleLoader ttsManager =
        BundleLoader.getInstance(
            AppSettings.getLocationController(),
            appContext);
    mapAlertSink = new CannedSpeechAlertGenerator(appContext, ttsManager);
    vibrationAlert = new AlertSoundProvider(appContext);
    notificationAlert = new VibratorPromptFactory(appContext);
    routeAlertSource = new AudioFocusHelper(appContext);
    alertBuilder = new DistanceFormatter(appContext);
    loadSettings(profileIndex);
  }

  /**
   * Type 0 builds a queued TTS output plus a canned fallback on the same engine. Type 1 posts a
   * task to the navigation state's handler. Any other value changes nothing.
   */
  public void setVoiceEngine(int type) {
    if (type == 0) {
      TtsEngine engine = destinationSource.getEngine();
      voiceOutput = new PromptQueue(appContext, handler, engine);

      CannedTtsBundleManager ttsManager =
          CannedTtsBundleManager.getInstance(
              AppSettings.getLocationController(),
              appContext.getApplicationContext(),
              engine);
      fallbackVoiceOutput = new CannedSpeechAlertGenerator(appContext,
          ttsManager);

      // Only the wrapped output makes announceUpcoming also queue the following steps.
      if ("com.google.android.apps.networktts".equals(
          engine.getDefaultEngine())
          || Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
        enableWrapper();
      }
    } else if (type == 1){
      // This local handler is the navigation state, not the handler field.
      UIEventHandler handler = navigationService.getNavigationState();
      handler.post(new VectorUpdateTask(this, handler));
    }
    ready = true;
    for (int i = 0; i < readyCallbacks.size(); i++) {
      ((ReadyCallback) readyCallbacks.get(i)).onReady();
    }
    readyCallbacks.clear();
  }

  /**
   * Returns true once the speech engine's init result has been handled.
   */
  public boolean isReady() {
    return ready;
  }

  /**
   * Tells the callback once the speech engine is ready; call only while it is not.
   */
  public void whenReady(ReadyCallback callback) {
    readyCallbacks.add(callback);
  }

  /**
   * Returns true when spoken prompts can be played (the speech engine started with its
   * language).
   */
  public boolean isVoiceAvailable() {
    return voiceOutput != null;
  }

  /**
   * A new route replaces the old one: its steps are announced afresh.
   */
  public void onRerouted() {
    reset();
  }

  /**
   * Looks at the supplied set of supported locales and
   * updates whether localized destination names can be used
   * or not for the language currently set up in the device.
   */
  public void updateLocaleSupport(String supportedLocales) {
    // Matches the device language code exactly against comma-separated entries. For example,
    // "en,de" on a "de" device gives true, but " de" or "de_DE" would not match.
    if (StringUtil.isEmpty(supportedLocales)) { // treat empty as wildcard.
      this.localeSupported = true;
    } else {
      String[] localeList = supportedLocales.split(",");
      String deviceLocale = Locale.getDefault().getLanguage();
      this.localeSupported = Arrays.asList(localeList).contains(deviceLocale);
    }
  }

  public void setProfile(int newProfile) {
    this.profileIndex = newProfile;
    loadSettings(newProfile);
  }

  /**
   * Enables suppression of alerts.
   */
  public void setSuppressed(boolean suppress) {
    this.suppressed = suppress;
  }

  /**
   * Sets whether alerts may vibrate.
   */
  public void setEnabled(boolean enabled) {
    this.enabled = enabled;
  }

  public boolean isEnabled() {
    return enabled;
  }

  /**
   * Turns voice guidance on or off and saves the setting for the current
   * profile.
   */
  public void setVoiceGuidance(boolean enabled) {
    if (enabled) {
      AudioManager audioManager =
              (AudioManager) appContext.getSystemService(
                      Context.AUDIO_SERVICE);
      // A muted music stream is left at 0, but FLAG_SHOW_UI shows the volume panel so the user can
      // raise it.
      if (audioManager.getStreamVolume(AudioManager.STREAM_MUSIC) == 0) {
        audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, 0,
            AudioManager.FLAG_SHOW_UI);
      }
      if (activeAudioSink != null) {
        activeAudioSink.restorePending();
      }
    } else {
      if (activeAudioSink != null) {
        activeAudioSink.cancelPending();
      }
    }
    // saveSettings also removes the other alert keys, so the next loadSettings depends on this
    // value alone.
    this.voiceGuidanceOn = enabled;
    saveSettings(profileIndex);
  }

  public boolean isVoiceGuidanceOn() {
    return voiceGuidanceOn;
  }

  /**
   * Returns {@code true} while an alert is playing.
   */
  public synchronized boolean isBusy() {
    return activeAudioSink != null;
  }

  /**
   * Returns {@code true} if alerts produce neither audible nor vibration
   * output.
   */
  public boolean isSilenced() {
    return !isAudioAudible() && !isVibrating();
  }

  /**
   * Returns {@code true} if alerts will vibrate.
   */
  public boolean isVibrating() {
    AudioManager mgr = (AudioManager) appContext.getSystemService(
        Context.AUDIO_SERVICE);
    int rv = mgr.getVibrateSetting(AudioManager.VIBRATE_TYPE_RINGER);
    // Ringer setting ON always allows vibration. ONLY_SILENT allows it only while voice output is
    // not audible.
    boolean modeAllowsVibration = (rv == AudioManager.VIBRATE_SETTING_ON)
        || (rv == AudioManager.VIBRATE_SETTING_ONLY_SILENT && !isAudioAudible());
    return (enabled && modeAllowsVibration && hasVibratorHardware(appContext));
  }

  static boolean hasVibratorHardware(Context c) {
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
      Vibrator vib = (Vibrator) c.getSystemService(Context.VIBRATOR_SERVICE);
      return (vib == null) ? false : vib.hasVibrator();
    }
    // Before API level 11 there is no check, so assume a vibrator.
    return true;
  }

  /**
   * Returns {@code true} if voice guidance is on and the music stream is
   * not muted.
   */
  public boolean isAudioAudible() {
    AudioManager mgr = (AudioManager) appContext.getSystemService(
        Context.AUDIO_SERVICE);
    return (isVoiceGuidanceOn() && mgr.getStreamVolume(
        AudioManager.STREAM_MUSIC) > 0);
  }

  private void onPositionUpdate(NavigationStep location) {
  }

  /**
   * Announces the given step unless all alert output is silenced.
   */
  public void announce(NavigationStep nextStep, int distanceToNextStep,
      int distanceUnits) {
    onPositionUpdate(nextStep);

    if (isSilenced()) {
      // No need to do additional work if we don't have an output channel.
      return;
    }

    // If this step was announced ahead and the distance is close to the
    // one used then, reuse that distance so that the numbers match.
    Integer oldDistance = (Integer) pendingAlertDistances.get(nextStep);
    if (oldDistance != null) {
      // Accept 20% shorter to 40% longer than the earlier distance. For example, an earlier 1000
      // maps any value from 800 to 1400 back to 1000.
      float lowerTolerance = oldDistance * 0.2f;
      float upperTolerance = oldDistance * 0.4f;
      int delta = distanceToNextStep - oldDistance;
      if ((delta >= -lowerTolerance)
          && (delta <= upperTolerance)) {
          distanceToNextStep = oldDistance;
      }
    }

    // A null alert is passed through, and speakAlert handles it. The current alert is recorded
    // even when speakAlert drops a repeat.
    Utterance alert = buildAnnouncement(nextStep, distanceToNextStep,
        distanceUnits);
    speakAlert(alert, null);
    setCurrentAlert(alert);
  }

  /**
   * Announces the directions for prompting ahead.
   *
   * @param step the directions step.
   * @param distance the distance to the directions step.
   */
  public void announceUpcoming(NavigationStep step, int distance, int unit) {
    // Nothing is queued or remembered unless voice output is audible and a voice engine has been
    // set.
    if (isAudioAudible() && (voiceOutput != null)) {
      Utterance alert = buildAnnouncement(step, distance, unit);
      if (alert != null) {
        pendingAlertDistances.put(step, distance);
        voiceOutput.speak(alert, null);
      }
      if (usesWrappedOutput) {
        announceFollowing(step, unit);
      }
    }
  }

  /**
   * Queues announcements for up to ten following steps that have not been
   * announced yet.
   */
  private void announceFollowing(NavigationStep step, int distanceUnits) {
    // The value from the first nextStep() is discarded. At most ten steps are checked after it,
    // and announced ones are skipped.
    NavigationStepIterator cursor = new NavigationStepIterator(step);
    cursor.current();
    for (int i = 0; (i < 10) && cursor.hasNext(); i++) {
      NavigationStep next2 = cursor.current();
      if (!announcedItems.contains(next2)) {
        announceStep(next2, distanceUnits);
      }
    }
  }

  /**
   * Prompts for the given direction step.
   *
   * @param step directions step to announce.
   */
  private void announceStep(NavigationStep step, int distanceUnits) {
    // A step counts as announced only when an utterance was built. Type 0 steps also get a
    // distance label after their text.
    Utterance alert = buildAnnouncementFor(step, distanceUnits);
    if (alert != null) {
      voiceOutput.speak(alert, null);
      announcedItems.add(step);
      if (step.getType()
          == 0) {
        DirectionsStep dst = step.getStep();
        // Example: a directions step of 1200 with 4 turns gives 300 per turn. A step with 2 turns
        // left then gets at least 600. A turn count of zero makes this float division give
        // infinity or NaN, not an exception.
        float avgUnitsPerTurn =
            (float) dst.getX() / dst.getTurnCount();
        int midTurnDistance = (int) Math.max(
            step.getDistance() / dst.getUnits().getMetersPerUnit(),
            step.getTurnCount() *
            avgUnitsPerTurn);
        alert = alertBuilder.buildDistanceLabel(
            midTurnDistance, distanceUnits);
        voiceOutput.speak(alert, null);
      }
    }
  }

  /**
   * The user zoomed the map out during a route: the current instruction is spoken again, when
   * voice output is audible.
   */
  public void onZoomedOut() {
    if (isAudioAudible() && (voiceOutput != null) && (currentAlert != null)) {
      voiceOutput.speak(currentAlert, null);
    }
  }

  /** The user toggled the map's tilt during a route: told as a zoom-out is. */
  public void onTiltToggled() {
    onZoomedOut();
  }

  /**
   * Forgets announced steps and distances and stops queued voice output.
   */
  public void reset() {
    // Clears both announcement records and stops queued speech, so later steps are announced
    // afresh.
    pendingAlertDistances.clear();
    if (voiceOutput != null) {
      voiceOutput.initialize();
    }
    announcedItems.clear();
  }

  /**
   * Common code for directions prompts, both in-place and prompt-ahead.
   * @return the resulting alert message, or {@code null} if there is no
   *   announcement for this step in the current configuration
   */
  public Utterance buildAnnouncement(NavigationStep step, int distanceCurrent,
      int distanceUnits) {
    // Type 1: the step's own text, merged with the following step's text when it follows closely.
    // Type 0: a distance label prefix, but only for a non-negative distance. Type 2: the step
    // alone. Every other case gives null.
    Utterance alert = null;
    if (step.getType()
        == 1) {
      alert = buildAnnouncementFor(step, distanceUnits);
      boolean riff = (alert != null) && step.isFollowedClosely()
          && (step.getFollowingStep() != null);
      if (riff) {
        Utterance riff2 = this.buildBaseAnnouncement(step.getFollowingStep(), true);
        if (riff2 != null) {
          String text = alert.getText();
          // Steps with custom text keep their text unchanged but still take the combined
          // condition.
          String nov = step.hasCustomText() ? text
              : appContext.getString(R.string.tts_direction_2, text,
                  riff2.getText());
          NavCondition skip = NavCondition.not(
              NavCondition.and(
                  new PredefinedMessage(0),
                  riff2.getCallback()));
          alert = Utterance.create(step, nov, NavCondition.and(
              alert.getCallback(),
              skip));
        }
      }
    } else if ((step.getType()
        == 0)
        && (distanceCurrent >= 0)) {
      Utterance alertPrefix = alertBuilder.buildDistanceLabel(
          distanceCurrent, distanceUnits);
      Utterance alertStep = buildAnnouncementFor(step, distanceUnits);
      alert = (alertStep != null)
          ? new CombinedUtterance(appContext, alertPrefix, alertStep)
          : null;
    } else if (step.getType()
        == 2) {
      alert = buildAnnouncementFor(step, distanceUnits);
    }
    return alert;
  }

  /**
   * Only one alert plays at a time, and at most one waits. A newer alert replaces the waiting one
   * and completes the replaced listener at once. A null alert, or a repeat of the active or
   * last-finished alert, completes the listener immediately without playing.
   */
  private synchronized void speakAlert(Utterance alert, ActionCallback listener) {
    if (alert == null) {
      if (listener != null) {
        listener.onAction();
      }
      return;
    }
    PendingAlert updated = new PendingAlert(this, alert, listener);
    // When idle, compare with the last finished alert, so a repeat right after completion is still
    // dropped.
    PendingAlert last = (activeAudioSink != null) ? activeAudioSink : defaultAudioSink;
    if (!updated.differsFrom(last)) {
      if (listener != null) {
        listener.onAction();
      }
      return;
    }
    if (activeAudioSink != null) {
      if ((pendingAudioSink != null) && (pendingAudioSink.listener != null)) {
        pendingAudioSink.listener.onAction();
      }
      pendingAudioSink = updated;
    } else {
      startSink(updated);
    }
    setCurrentAlert(alert);
  }

  private void startSink(PendingAlert pendingAlert) {
    activeAudioSink = pendingAlert;
    pendingAlert.proceed();
  }

  /**
   * Called when the active alert has finished. Releases audio focus unless
   * an audible alert is pending, then starts the pending alert, if any.
   */
  final synchronized void onSpeechDoneLocked() {
    // Focus is kept only when an audible alert follows directly, so back-to-back alerts do not
    // release and reacquire it.
    defaultAudioSink = activeAudioSink;
    if (routeAlertSource.isFocused()
        && (pendingAudioSink == null || !isAudioAudible())) {
      routeAlertSource.release();
    }
    if (pendingAudioSink != null) {
      PendingAlert pendingAlert = pendingAudioSink;
      pendingAudioSink = null;
      startSink(pendingAlert);
    } else {
      activeAudioSink = null;
    }
  }

  /**
   * Step type 16 takes a destination string and predefined message chosen by modifier (1, 2 or
   * other) and by now. For example, modifier 2 with now gives message 10. Other types use the
   * spoken text, and empty or null text gives null.
   */
  private Utterance buildBaseAnnouncement(NavigationStep step, boolean now) {
    Utterance alert = null;
    if (step.getStep().getType()
        == 16) {
      int id;
      int pendingModifier;
      switch (step.getStep().getSubtype()) {
        case 1:
          if (now) {
            id = R.string.tts_direction_right_at_dest;
            pendingModifier = 9;
          } else {
            id = R.string.tts_direction_right_ahead_dest;
            pendingModifier = 7;
          }
          break;

        case 2:
          if (now) {
            id = R.string.tts_direction_left_at_dest;
            pendingModifier = 10;
          } else {
            id = R.string.tts_direction_left_ahead_dest;
            pendingModifier = 8;
          }
          break;

        default:
          if (now) {
            id = R.string.tts_direction_arrive_at_dest;
            pendingModifier = 6;
          } else {
            id = R.string.tts_direction_arrive_ahead_dest;
            pendingModifier = 5;
          }
          break;
      }
      Utterance part2 = Utterance.create(step,
          appContext.getString(id),
          new PredefinedMessage(pendingModifier));
      alert = part2;
    } else {
      CharSequence text = step.getStep().getText();
      NavCondition spec = step.getCondition();
      alert = ((text == null) || (text.length() <= 0))
          ? null
          : Utterance.create(step, text, spec);
    }
    return alert;
  }

  /**
   * Builds the announcement for a single step without a distance prefix.
   * @return the resulting alert message, or {@code null} if there is no
   *   announcement for this step in the current configuration
   */
  Utterance buildAnnouncementFor(NavigationStep step,
      int distanceUnits) {
    // Custom text always takes precedence. Type 2 needs a reference step for its distance and
    // gives null without one. Other types use the base text, with now true only for type 0.
    Utterance alert = null;
    if (step.hasCustomText()) {
      CharSequence text = step.getCustomText();
      NavCondition spec = step.getCondition();
      alert = ((text == null) || (text.length() <= 0))
          ? null
              : Utterance.create(step, text, spec);
    } else if (step.getType()
        == 2) {
      DirectionsStep reference = step.getStep().getPrevious();
      if (reference != null) {
        int distanceSince = reference.getX();
        alert = alertBuilder.buildStepLabel(
            step,
            distanceSince,
            distanceUnits);
      }
    } else {
      int type = step.getType();
      boolean now = (type
          == 0);
      alert = buildBaseAnnouncement(step, now);
    }
    return alert;
  }

  /**
   * Levels 1 and 2 create with 4, level 3 and the checkpoint with 3. Each is skipped while
   * silenced.
   */
  public void announceAlertLevel1() {
    if (isSilenced()) {
      return;
    }
    Utterance alert =
        Utterance.create(4,
            appContext.getString(R.string.tts_alert_1),
            new PredefinedMessage(1));
    speakAlert(alert, null);
  }

  public void announceAlertLevel2() {
    if (isSilenced()) {
      return;
    }
    Utterance alert =
        Utterance.create(4,
            appContext.getString(R.string.tts_alert_2),
            new PredefinedMessage(2));
    speakAlert(alert, null);
  }

  public void announceAlertLevel3() {
    if (isSilenced()) {
      return;
    }
    Utterance alert =
        Utterance.create(3,
            appContext.getString(R.string.tts_alert_3),
            new PredefinedMessage(3));
    speakAlert(alert, null);
  }

  /**
   * The callback must be non-null: when silenced it is called directly, before speakAlert's null
   * check.
   */
  public void announceCheckpoint(final ActionCallback callback) {
    if (isSilenced()) {
      callback.onAction();
      return;
    }
    String confCkpt = appContext.getString(R.string.tts_confirm_checkpoint);
    Utterance text = Utterance.create(3,
        confCkpt,
        new PredefinedMessage(4));
    speakAlert(text, callback);
  }

  /**
   * Voice guidance is on only if VoiceGuidanceEnabled is 1 (default 1) and no other key turns it
   * off. Those keys are AlertMode with bit 0 clear, VolumeMode 0 or 1, AlertsDisabled 1 and
   * AlertsMuted 1.
   */
  private void loadSettings(int selectedProfile) {
    // Look up route options for selected mode.
    PreferenceStore prefs =
        Preferences.forMode(appContext,
            TravelModeNames.getModeName(selectedProfile));
    this.voiceGuidanceOn =
        prefs.getInt("VoiceGuidanceEnabled", 1) == 1;
    int flags = prefs.getInt("AlertMode", 1);
    if ((flags & 1) == 0) {
      this.voiceGuidanceOn = false;
    }
    int volumeMode = prefs.getInt("VolumeMode", -1);
    if ((volumeMode == 0) || (volumeMode == 1)) {
      this.voiceGuidanceOn = false;
    }

    int disabled = prefs.getInt("AlertsDisabled", 0);
    if (disabled == 1) {
      this.voiceGuidanceOn = false;
    }

    int muted = prefs.getInt("AlertsMuted", 0);
    if (muted == 1) {
      this.voiceGuidanceOn = false;
    }
  }

  /**
   * Writes only VoiceGuidanceEnabled and removes the keys loadSettings also checks. A saved value
   * then cannot be overridden by them on load.
   */
  private void saveSettings(int selectedProfile) {
    // Look up route options for selected mode.

    PreferenceStore prefs =
        Preferences.forMode(appContext,
            TravelModeNames.getModeName(selectedProfile));
    int voiceGuidance = this.voiceGuidanceOn ? 1 : 0;
    prefs.put("VoiceGuidanceEnabled", voiceGuidance);

    prefs.remove("Volume");
    prefs.remove("AlertMode");
    prefs.remove("VolumeMode");
    prefs.remove("AlertsDisabled");
    prefs.remove("AlertsMuted");
  }

  private void setCurrentAlert(Utterance alert) {
    this.currentAlert = alert;
    currentAlertTime = System.currentTimeMillis();
  }

  public Utterance getCurrentAlert() {
    return currentAlert;
  }

  public long getCurrentAlertTime() {
    return currentAlertTime;
  }

  public void shutdown() {
    if (voiceOutput != null) {
      voiceOutput.close();
    }
    vibrationAlert.close();
    notificationAlert.close();
  }

  /**
   * Returns the name of the TTS engine.
   */
  public String getDestinationName() {
    return destinationSource.awaitEngineName();
  }

  /**
   * Wraps whatever voiceOutput holds at call time. Each call adds another splitter layer.
   */
  void enableWrapper() {
    voiceOutput = new UtteranceSplitter(voiceOutput);
    usesWrappedOutput = true;
  }
}
