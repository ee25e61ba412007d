/*
 * Joins two utterances into one. Its kind and category come from the second, its text is the
 * combined_utterances string formatted with both texts, and its callback is NavCondition.and of
 * both. The two parts stay reachable so that UtteranceSplitter can voice them separately.
 */
package app.speech.messages;

import android.content.Context;
import com.google.android.apps.mapt.R;

public class CombinedUtterance extends Utterance {
  private Utterance first;
  private Utterance second;

  public CombinedUtterance(Context context, Utterance first, Utterance second) {
    super(second.getKind(), second.getCategory(), context.getString(R.string.combined_utterances,
                  first.getText(), second.getText()),
        NavCondition.and(first.getCallback(), second.getCallback()));
    this.first = first;
    this.second = second;
  }

  public Utterance getFirst() {
    return first;
  }

  public Utterance getSecond() {
    return second;
  }

}
