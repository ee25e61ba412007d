/*
 * Renders the sound settings dialog from the wizard's SoundSettings: checkboxes for vibration,
 * voice and ringtone, plus sliders for the ring and music streams. A checkbox starts checked only
 * when its type is both enabled and listed in originalTypes. A VolumeController chosen by platform
 * version is started with the content and stopped on back and on save. Volume keys adjust the ring
 * stream if ringtone is checked, else the music stream if voice is checked, then
 * disableSecondAudience resyncs the visible sliders.
 */
package com.google.googlenav.ui.wizard;

import android.content.Context;
import android.media.AudioManager;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.SeekBar;
import android.widget.TextView;

import com.google.googlenav.StringResources;

import java.util.EnumSet;

/**
 * This class renders the Sound Settings dialog.
 */
public class SoundSettingsView
    extends com.google.googlenav.ui.view.android.MapsDialogActivity {

  /**
   * Created in the constructor by platform version; started in createContentView, and stopped by
   * the back key and the save listener.
   */
  final VolumeController controller;
  private View contentView;
  final SoundSettingsWizard wizard;

  public SoundSettingsView(SoundSettingsWizard wizard,
      com.google.googlenav.ui.EventHandler handler) {
    super(handler, 2131689499);
    this.wizard = wizard;
    this.controller = enableFirstAudience();
    // The audio manager is a static field on the wizard, fetched by the first view built and
    // shared by later ones.
    if (SoundSettingsWizard.audioManager == null) {
      SoundSettingsWizard.audioManager = (AudioManager) getContext()
          .getSystemService(Context.AUDIO_SERVICE);
    }
  }

  private VolumeController enableFirstAudience() {
    return com.google.googlenav.android.AndroidVersions.isHoneycombOrLater() ? new ViewVolumeController(this)
        : new DelayedRefreshHandler(this);
  }

  @Override
  protected void initView() {
    if (com.google.googlenav.android.AndroidVersions.isIceCreamSandwichOrLater()) {
      getWindow().setTitle(StringResources.getString(1227));
    } else {
      getWindow().setBackgroundDrawableResource(2130837919);
    }
    setOnCancelListener(new SoundSettingsCancelListener(this));
  }

  @Override
  protected void configureWindow() {
    // Below Ice Cream Sandwich the window title bar is removed unless the app config keeps it,
    // while createContentView shows the layout's title view there.
    if (!com.google.googlenav.android.AndroidVersions.isIceCreamSandwichOrLater()
        && !com.google.googlenav.AppConfig.getInstance().keepsDialogTitle()) {
      requestWindowFeature(Window.FEATURE_NO_TITLE);
    }
  }

  @Override
  protected View createContentView() {
    contentView = getLayoutInflater().inflate(2130969040/* sound_settings */, null);
    // Below Ice Cream Sandwich the title goes in the layout, matching the window setup in
    // initView.
    if (!com.google.googlenav.android.AndroidVersions.isIceCreamSandwichOrLater()) {
      TextView titleView = (TextView) contentView.findViewById(2131755868/* title */);
      titleView.setText(StringResources.getString(1227));
      titleView.setVisibility(View.VISIBLE);
    }

    // Localize the controls
    CheckBox ringtoneCheck = (CheckBox) contentView.findViewById(2131756126/* ringtone */);
    // Voice gets no availability check below, so it stays enabled whatever originalTypes holds.
    CheckBox vibrationCheck = (CheckBox) contentView.findViewById(2131756123/* vibrate */);
    CheckBox voiceCheck = (CheckBox) contentView.findViewById(2131756124/* voice */);
    ringtoneCheck.setText(StringResources.getString(1225));
    vibrationCheck.setText(StringResources.getString(1230));
    voiceCheck.setText(StringResources.getString(1231));

    // Set the unavailable features to gray text
    if (!WizardFeatureType.VIBRATION.isIn(wizard.settings.originalTypes)) {
      vibrationCheck.setEnabled(false);
      vibrationCheck.setTextColor(contentView.getResources().getColor(2131296263));
    }
    if (!WizardFeatureType.RINGTONE.isIn(wizard.settings.originalTypes)) {
      ringtoneCheck.setEnabled(false);
      ringtoneCheck.setTextColor(contentView.getResources().getColor(2131296263));
    }

    // Setup checkbox states
    EnumSet availableTypes = wizard.settings.originalTypes;
    // A type that is enabled but missing from originalTypes starts unchecked; e.g. VIBRATION only
    // in enabledTypes shows unchecked, and saving then drops it.
    vibrationCheck.setChecked(WizardFeatureType.VIBRATION.isIn(wizard.settings.enabledTypes)
        && WizardFeatureType.VIBRATION.isIn(availableTypes));
    voiceCheck.setChecked(WizardFeatureType.VOICE.isIn(wizard.settings.enabledTypes)
        && WizardFeatureType.VOICE.isIn(availableTypes));
    ringtoneCheck.setChecked(WizardFeatureType.RINGTONE.isIn(wizard.settings.enabledTypes)
        && WizardFeatureType.RINGTONE.isIn(availableTypes));

    // Set up the volume sliders
    controller.start();
    // The controller is started before the sliders are wired; each slider listener gets the stream
    // it controls.
    SeekBar ringtoneSlider = (SeekBar) contentView.findViewById(2131756127/* ringtone_slider */);
    ringtoneSlider.setOnSeekBarChangeListener(new VolumeSeekListener(this,
        AudioManager.STREAM_RING));
    SeekBar voiceSlider = (SeekBar) contentView.findViewById(2131756125/* voice_slider */);
    voiceSlider.setOnSeekBarChangeListener(new VolumeSeekListener(this, AudioManager.STREAM_MUSIC));

    // One listener serves both the voice and ringtone boxes.
    SoundCheckListener audioCheckListener = new SoundCheckListener(this, voiceCheck, ringtoneCheck);
    voiceCheck.setOnCheckedChangeListener(audioCheckListener);
    ringtoneCheck.setOnCheckedChangeListener(audioCheckListener);

    // Show buttons
    Button saveButton = (Button) contentView.findViewById(2131755056/* save_button */);
    saveButton.setText(StringResources.getString(1223));
    saveButton.setOnClickListener(new SoundSettingsSaveListener(this, vibrationCheck, voiceCheck,
        ringtoneCheck));
    saveButton.setVisibility(View.VISIBLE);
    contentView.findViewById(2131755054/* button_holder */).setVisibility(View.VISIBLE);
    return contentView;
  }

  /**
   * Shows the volume sliders of the checked sound types.
   */
  final void disableSecondAudience() {
    // Ring is handled before music, so when both are checked the controller's last onMode call is
    // for the music stream.
    CheckBox ringtoneCheck = (CheckBox) contentView.findViewById(2131756126/* ringtone */);
    boolean isRingChecked = ringtoneCheck.isChecked();
    SeekBar ringtoneSlider = (SeekBar) contentView.findViewById(2131756127/* ringtone_slider */);
    ringtoneSlider.setVisibility(isRingChecked ? View.VISIBLE : View.GONE);
    if (isRingChecked) {
      controller.onMode(AudioManager.STREAM_RING);
      setStreamVolumeBar(AudioManager.STREAM_RING, ringtoneSlider);
    }

    CheckBox voiceCheck = (CheckBox) contentView.findViewById(2131756124/* voice */);
    boolean isVoiceChecked = voiceCheck.isChecked();
    SeekBar voiceSlider = (SeekBar) contentView.findViewById(2131756125/* voice_slider */);
    voiceSlider.setVisibility(isVoiceChecked ? View.VISIBLE : View.GONE);
    if (isVoiceChecked) {
      controller.onMode(AudioManager.STREAM_MUSIC);
      setStreamVolumeBar(AudioManager.STREAM_MUSIC, voiceSlider);
    }
  }

  private void setStreamVolumeBar(int stream, SeekBar slider) {
    // The max is set before the progress so that a volume above the slider's earlier max is not
    // clamped.
    int streamVolume = SoundSettingsWizard.audioManager.getStreamVolume(stream);
    slider.setMax(SoundSettingsWizard.audioManager.getStreamMaxVolume(stream));
    slider.setProgress(streamVolume);
  }

  @Override
  public boolean onKeyDown(int keyCode, KeyEvent event) {
    switch (keyCode) {
      case KeyEvent.KEYCODE_BACK:
        // Stops the controller before reset, which notifies the listener of the cancel and closes
        // the wizard.
        controller.stop();
        wizard.reset();
        return true;
      case KeyEvent.KEYCODE_SEARCH:
        return true;
      default: {
        // Other keys read the current, unsaved checkbox state; with neither ringtone nor voice
        // checked the key is left to default handling.
        EnumSet enabledTypes = refreshAudiences();
        int stream;
        if (WizardFeatureType.RINGTONE.isIn(enabledTypes)) {
          stream = AudioManager.STREAM_RING;
        } else if (WizardFeatureType.VOICE.isIn(enabledTypes)) {
          stream = AudioManager.STREAM_MUSIC;
        } else {
          return false;
        }

        switch (keyCode) {
          case KeyEvent.KEYCODE_VOLUME_UP:
            // Raises the chosen stream one step with the system volume UI and a sound, then
            // resyncs the sliders to the new level.
            SoundSettingsWizard.audioManager.adjustStreamVolume(stream,
                AudioManager.ADJUST_RAISE, AudioManager.FLAG_SHOW_UI | AudioManager.FLAG_PLAY_SOUND);
            disableSecondAudience();
            return true;

          case KeyEvent.KEYCODE_VOLUME_DOWN:
            SoundSettingsWizard.audioManager.adjustStreamVolume(stream,
                AudioManager.ADJUST_LOWER, AudioManager.FLAG_SHOW_UI | AudioManager.FLAG_PLAY_SOUND);
            disableSecondAudience();
            return true;
          default:
            break;
        }
        // Keys other than volume up and down end here and return false.
        break;
      }
    }

    // Do the default
    return false;
  }

  /**
   * Builds a new set from the three checkboxes on each call without touching wizard.settings.
   */
  public EnumSet refreshAudiences() {
    EnumSet types = EnumSet.noneOf(WizardFeatureType.class);
    CheckBox ringtoneCheck = (CheckBox) contentView.findViewById(2131756126/* ringtone */);
    if (ringtoneCheck.isChecked()) {
      types.add(WizardFeatureType.RINGTONE);
    }
    CheckBox vibrationCheck = (CheckBox) contentView.findViewById(2131756123/* vibrate */);
    if (vibrationCheck.isChecked()) {
      types.add(WizardFeatureType.VIBRATION);
    }
    CheckBox voiceCheck = (CheckBox) contentView.findViewById(2131756124/* voice */);
    if (voiceCheck.isChecked()) {
      types.add(WizardFeatureType.VOICE);
    }
    return types;
  }
}
