package com.google.android.maps.rideabout.app;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.media.AudioManager;
import android.speech.tts.TextToSpeech;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAudioManager;

@RunWith(RobolectricTestRunner.class)
public class TextToSpeechVoicePlayerTest {

  @Test
  public void focusIsHeldUntilTheLastQueuedTextIsSpoken() {
    Context context = RuntimeEnvironment.getApplication();
    TextToSpeechVoicePlayer player =
        new TextToSpeechVoicePlayer(context, new TextToSpeech(context, null));
    ShadowAudioManager audio =
        shadowOf((AudioManager) context.getSystemService(Context.AUDIO_SERVICE));

    player.speak("Turn left");
    player.speak("Then turn right");
    player.onUtteranceCompleted("RIDEABOUT_VOICE_GUIDANCE");
    assertNull(audio.getLastAbandonedAudioFocusListener());
    player.onUtteranceCompleted("RIDEABOUT_VOICE_GUIDANCE");
    assertNotNull(audio.getLastAbandonedAudioFocusListener());
  }
}
