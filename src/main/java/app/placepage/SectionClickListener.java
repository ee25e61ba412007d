/*
 * Click handler for a collapsible section; it calls the wizard's showDone only while the section
 * is marked clickable.
 */
package app.placepage;

import android.view.View;

class SectionClickListener implements View.OnClickListener {
  final CollapsibleSection section;

    SectionClickListener(CollapsibleSection section) {
        this.section = section;
    }

    @Override
  public void onClick(View v) {
    if (section.clickable) {
      section.wizard.showDone();
    }
  }
}
