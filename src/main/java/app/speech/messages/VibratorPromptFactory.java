package app.speech.messages;

import android.content.Context;
import android.os.Vibrator;

import directions2.DirectionsStep;

/**
 * A {@link PromptFactory} for {@link VibrationPrompt}s.
 */
public class VibratorPromptFactory implements PromptFactory {
  /** Two short pulses followed by a long one; used for step side 1. */
  public static final long[] PATTERN_ENDS_LONG = new long[]{0, 200, 300, 200, 300, 500};

  /** A long pulse followed by two short ones; used for step side 2. */
  public static final long[] PATTERN_STARTS_LONG = new long[]{0, 500, 300, 200, 300, 200};

  /** Three short pulses; used for any other step side. */
  public static final long[] PATTERN_ALL_SHORT = new long[]{0, 200, 300, 200, 300, 200};

  /** Pattern used for utterances of kind 4. */
  public static final long[] PATTERN_LONG = new long[]{0, 1500, 500, 1500};

  /** Default pattern. */
  public static final long[] PATTERN_SHORT = new long[]{0, 500};

  private final Vibrator vibrator;

  public VibratorPromptFactory(Context context) {
    this.vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
  }

  @Override
  public void initialize() {
    // Nothing to initialize.
  }

  @Override
  public void close() {
    // Nothing to do.
  }

  @Override
  public Prompt createPrompt(Utterance request) {
    DirectionsStep step =
        request.getCategory() != null ? request.getCategory().getStep() : null;
    long[] pattern =
        patternFor(request.getKind(), step);

    return (pattern != null)
        ? new VibrationPrompt(vibrator, pattern) : null;
  }

  public static long[] patternFor(int kind, DirectionsStep step) {
    long[] pattern;
    if (kind == 4) {
      pattern = PATTERN_LONG;
    } else {
      pattern = PATTERN_SHORT;
      if (step != null && DirectionsStep.isTransitMode(step.getType())) {
        switch (step.getSide()) {
          case 1:
            pattern = PATTERN_ENDS_LONG;
            break;
          case 2:
            pattern = PATTERN_STARTS_LONG;
            break;
          default:
            pattern = PATTERN_ALL_SHORT;
            break;
        }
      }
    }
    return pattern;
  }
}
