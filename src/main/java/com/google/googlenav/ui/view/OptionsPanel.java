/*
 * A panel whose options are kept in parallel form, where option ids, values and contents share one
 * index. The constructor checks that all three sizes match and sets the options label from a
 * string resource. The option fields stay public and can later be reassigned without any check.
 */
package com.google.googlenav.ui.view;

import com.google.googlenav.StringResources;
import com.google.googlenav.ui.StyleType;
import com.google.googlenav.ui.StyledString;

import java.util.List;

public class OptionsPanel extends SectionedPanel {

  public int[] optionIds;
  public int[] optionValues;
  public List optionContents;
  public final boolean multiSelect;
  public final StyledString optionsLabel;

  public OptionsPanel(int type, int id, String title,
                      int[] optionIds, int[] optionValues, List optionsContent,
                      boolean multiSelect) {
    super(type, id, title);
    // Example: three ids with two values throw before any field is set.
    if(optionValues.length!=optionIds.length) throw new IllegalArgumentException("optionValues");
    if(optionsContent.size() != optionIds.length) throw new IllegalArgumentException("optionsContent");
    this.optionIds = optionIds;
    this.optionValues = optionValues;
    this.optionContents = optionsContent;
    this.multiSelect = multiSelect;
    this.optionsLabel =
      StyledString.plain(StringResources.getString(1547),
                         StyleType.OPTIONS_LABEL);
  }
}
