/*
 * Collects non-null prompts and merges them into one: null when none were added, the only prompt
 * when one was, otherwise a CompositeAlert that plays them in the order they were added.
 */
package app.speech.messages;

import java.util.ArrayList;

public class AlertListBuilder {
  ArrayList alerts = new ArrayList();

  public void add(Prompt alert) {
    if (alert != null) {
      alerts.add(alert);
    }
  }

  public Prompt build() {
    if (alerts.isEmpty()) {
      return null;
    }

    if (alerts.size() == 1) {
      return (Prompt) alerts.get(0);
    }

    return new CompositeAlert((Prompt[]) alerts.toArray(new Prompt[alerts.size()]));
  }
}
